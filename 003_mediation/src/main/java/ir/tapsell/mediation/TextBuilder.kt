package ir.tapsell.mediation

/**
 * Builds a generated JSON adapter's toString text in a StringBuilder of the given capacity; the
 * last argument names the builder call the text stands for.
 */
internal object TextBuilder {
    fun build(capacity: Int, text: String, @Suppress("UNUSED_PARAMETER") builderCall: String): String =
        StringBuilder(capacity).append(text).toString()
}
