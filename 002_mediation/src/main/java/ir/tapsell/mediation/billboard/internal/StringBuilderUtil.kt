/*
 * Copies a string into a StringBuilder that is presized to the given capacity.
 */
package ir.tapsell.mediation.billboard.internal

internal object StringBuilderUtil {
    @JvmStatic
    fun build(
        source: String?,
        capacity: Int,
        expression: String
    ): String {
        return StringBuilder(
            capacity
        ).apply {
            // A null source is appended as the text "null", as java.lang.StringBuilder does.
            append(source)
        }.toString()
    }
}
