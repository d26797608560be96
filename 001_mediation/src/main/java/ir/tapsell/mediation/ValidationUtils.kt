/*
 * Length checks for strings and for the values of string maps.
 */
package ir.tapsell.mediation

/**
 * Null fails; for example, a 29-character string passes and a 30-character one fails.
 */
fun String?.isValidLength() = this != null && this.length < 30

fun Map<String, String>.hasInvalidValues(): Boolean {
    // An empty map returns true. A non-empty map returns true at the first entry whose value fails
    // isValidLength, and false otherwise; for example, {a: "x"} gives false.
    val result = this.isEmpty()

    if (this.isNotEmpty()) {
        for ((k, v) in this) {
            if (k == null || v == null || !v.isValidLength()) {
                return true
            }
        }
    }
    return result
}
