/*
 * isValidLength accepts non-null strings under 30 characters. hasValidEntries checks map values
 * with it, and an empty map passes.
 */
package ir.tapsell.mediation

fun isValidLength(value: String?): Boolean = value != null && value.length < 30

fun Map<String, String>.hasValidEntries(): Boolean {
  return isEmpty() || all { it.key == null || it.value == null || isValidLength(it.value) }
}
