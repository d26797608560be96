/*
 * Returns a string with the same characters as the input, appended into a StringBuilder presized
 * to the given capacity.
 */
package ir.tapsell.mediation.internal

/**
 * Builds a copy of a string using a builder with the given initial capacity.
 */
internal object StringCopier {
    @JvmStatic
    fun copy(capacity: Int, value: String, expressionName: String): String {
        val buffer = StringBuilder(capacity)
        buffer.append(value)

        return buffer.toString()
    }
}
