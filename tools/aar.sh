#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied (target/aar/main: compile+runtime scope,
# target/aar/all: every scope) on the class path, generates R with Debian's aapt for the SDK and
# for every AAR that has resources, merges the SDK manifest into the test app's manifest, and tells
# Robolectric where the merged manifest and the compiled resources are.
# Called by exec-maven-plugin in generate-sources; args: <basedir> <SDK package>
set -euo pipefail
BASE=${1:?basedir}; PKG=${2:?package}
T=$BASE/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/aapt"

# keep META-INF/*.kotlin_module: without it kotlinc cannot see a library's top-level functions
NOMETA=(-x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA')
extract() { # <aar dir> <dest>
  local d=$1 dest=$2
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" "${NOMETA[@]}" -d "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" "${NOMETA[@]}" -d "$dest"; done
  return 0
}

# unzip each copied .aar once into a folder of its own name
for a in "$T"/aar/main/*.aar "$T"/aar/all/*.aar; do
  [ -f "$a" ] || continue
  [ -d "${a%.aar}" ] || unzip -qo "$a" -d "${a%.aar}"
done

# public framework attributes known to this aapt (AarRes drops newer android:* attributes)
ATTRS=$T/aapt/framework-attrs.txt
[ -s "$ATTRS" ] || aapt dump resources "$FRAMEWORK" \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' | sort -u > "$ATTRS"

RES_ARGS=(); EXTRA=()
for d in "$T"/aar/main/*/; do
  [ -d "$d" ] || continue
  extract "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    fixed=$T/aapt/res/$(basename "$d")
    [ -d "$fixed" ] || java "$(dirname "$0")/AarRes.java" "$ATTRS" "$d/res" "$fixed"
    RES_ARGS+=(-S "$fixed")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && EXTRA+=("$p")
  fi
done
for d in "$T"/aar/all/*/; do
  [ -d "$d" ] || continue
  [ -d "$T/aar/main/$(basename "$d")" ] && continue
  extract "$d" "$T/test-classes"
done

# The merged manifest: the test app's (src/test) with the <application> children of the SDK's
# (src/main) added at the end of its <application>, as a manifest merger would do
MERGED=$T/aapt/AndroidManifest.xml
perl -e '
  local $/; open(my $s, "<", $ARGV[0]) or die "$ARGV[0]: $!\n"; my $sdk = <$s>;
  open(my $a, "<", $ARGV[1]) or die "$ARGV[1]: $!\n"; my $app = <$a>;
  $sdk =~ s/<!--.*?-->//gs;
  my $children = "";
  if ($sdk =~ m{<application\b[^>]*?(?<!/)>(.*?)</application>}s) { $children = $1; }
  elsif ($sdk !~ m{<application\b[^>]*/>}s) { die "no <application> in $ARGV[0]\n"; }
  $children =~ s/^[ \t]*\n//mg;
  $children =~ s/\s+$//;
  $app =~ s{(<application\b[^>]*?)\s*/>}{$1>\n    </application>}s
    or $app =~ m{</application>} or die "no <application> in $ARGV[1]\n";
  $children = "\n$children" if $children ne "";
  $app =~ s{\s*</application>}{$children\n    </application>}s;
  print $app;
' "$BASE/src/main/AndroidManifest.xml" "$BASE/src/test/AndroidManifest.xml" > "$MERGED"

APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
XP=(); [ ${#EXTRA[@]} -gt 0 ] && XP=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")")
# Robolectric takes the app (package, components, meta-data) from the manifest inside resources.ap_,
# so aapt packages the merged manifest; R stays in the SDK's package
aapt package -f -m --auto-add-overlay --no-version-vectors --custom-package "$PKG" \
  -M "$MERGED" "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/aapt" "${XP[@]}" -F "$T/aapt/resources.ap_"

# Robolectric 4.18 reads only this file (DefaultManifestFactory; binary resources mode):
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MERGED
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$PKG
PROPS
echo "aar.sh: $(ls -d "$T"/aar/main/*/ 2>/dev/null | wc -l) main AARs, R for $PKG ${EXTRA[*]:-}, merged manifest $MERGED"
