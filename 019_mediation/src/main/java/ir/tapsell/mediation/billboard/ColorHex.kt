/*
 * Converts between #RRGGBB or #AARRGGBB strings and ARGB ints.
 */
package ir.tapsell.mediation.billboard

internal object ColorHex {
    fun parse(hex: String): Int {
        check(hex.startsWith("#")) { "Invalid color format: ${hex.ifEmpty { "''" }}" }
        check(hex.length == 7 || hex.length == 9) {
            "Invalid color length: $hex (${hex.length})"
        }
        val value = hex.substring(1).toLong(16).let {
            // Six-digit input gets full alpha, so #ff0000 becomes 0xFFFF0000.
            if (hex.length == 7) it or 0xFF000000 else it
        }
        return value.toInt()
    }

    /**
     * Opaque colors format back to six digits and others to eight, so parse and format round-trip.
     */
    fun format(value: Int) = if (value.alpha == 0xFF) "#%06x".format(value and 0xFFFFFF) else "#%08x".format(value)

    private val Int.alpha get() = (this shr 24) and 0xFF
}
