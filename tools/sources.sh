#!/usr/bin/env bash
# Lays target/parts: a tree of symbolic links to every file under NNN_*/src/main/java, at its path
# below src/main/java, except the files README.md keeps out of the build (the lines
# "- NNN_.../src/main/java/...: reason" of its section "## Files kept out of the build").
# Fails when a listed file does not exist, or when two files that come in share one path.
# Called by exec-maven-plugin in generate-sources, before tools/aar.sh; args: <basedir>
set -euo pipefail
BASE=$(cd "${1:?basedir}" && pwd)
README=$BASE/README.md
OUT=$BASE/target/parts
SECTION='## Files kept out of the build'
fail() { echo "sources.sh: $*" >&2; exit 1; }

[ -f "$README" ] || fail "$README missing"
grep -qxF "$SECTION" "$README" || fail "README.md has no section '$SECTION'"

declare -A KEPT=()
bad=0
while IFS= read -r line; do
  entry=${line#- }
  path=${entry%%: *}
  if [ "$path" = "$entry" ] || [ -z "${entry#*: }" ]; then
    echo "sources.sh: README.md line without '<path>: <reason>': $line" >&2; bad=1; continue
  fi
  if [ ! -f "$BASE/$path" ]; then
    echo "sources.sh: README.md keeps out a file that does not exist: $path" >&2; bad=1; continue
  fi
  KEPT[$path]=1
done < <(awk -v s="$SECTION" '/^##? /{ on = ($0 == s); next } on && /^- [0-9][0-9][0-9]_/' "$README")
[ "$bad" = 0 ] || exit 1

rm -rf "$OUT"
mkdir -p "$OUT"
declare -A FROM=()
dups=0; n=0
cd "$BASE"
while IFS= read -r f; do
  [ -n "${KEPT[$f]:-}" ] && continue
  rel=${f#*/src/main/java/}
  if [ -n "${FROM[$rel]:-}" ]; then
    echo "sources.sh: $rel comes in twice: ${FROM[$rel]} and $f (keep one out in README.md)" >&2
    dups=1; continue
  fi
  FROM[$rel]=$f
  n=$((n + 1))
done < <(find [0-9][0-9][0-9]_*/src/main/java -type f | LC_ALL=C sort)
[ "$dups" = 0 ] || exit 1

for rel in "${!FROM[@]}"; do if [[ $rel == */* ]]; then printf '%s\n' "${rel%/*}"; fi; done | sort -u | (cd "$OUT" && xargs -r mkdir -p)
for rel in "${!FROM[@]}"; do ln -s "$BASE/${FROM[$rel]}" "$OUT/$rel"; done
echo "sources.sh: $n part files in target/parts, ${#KEPT[@]} kept out"
