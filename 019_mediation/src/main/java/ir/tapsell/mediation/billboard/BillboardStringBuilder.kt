/*
 * Copies `value` into a builder pre-sized to `capacity` and returns the text, so the result equals
 * `value`.
 */
package ir.tapsell.mediation.billboard

internal object BillboardStringBuilder {

    fun build(capacity: Int, value: String, suffix: String): String {
        val stringBuilder = StringBuilder(capacity)
        stringBuilder.append(value)
        return stringBuilder.toString()
    }
}
