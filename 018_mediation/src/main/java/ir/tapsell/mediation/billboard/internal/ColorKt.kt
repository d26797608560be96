/*
 * Converts hex color strings in the forms "#RRGGBB" and "#AARRGGBB" to ARGB ints and back.
 */
package ir.tapsell.mediation.billboard.internal

internal fun String.parseColor(): Int {
    check(startsWith("#")) { "Invalid color format: ${ifEmpty { "''" }}" }
    check(length == 9 || length == 7) { "Invalid color length: $this (${this.length})" }
    val result = substring(1).toLong(16)
    // A six-digit color gets alpha 0xff, so "#ff0000" becomes 0xffff0000. Eight digits keep their
    // own alpha.
    return if (length == 7) (result or 0x00000000ff000000L).toInt() else result.toInt()
}

// Fully opaque colors are written without the alpha channel.
internal fun Int.jsonize(): String {
    // For example, 0xff00ff00 is written as "#00ff00", while 0x8000ff00 is written as "#8000ff00".
    return if ((this shr 24 and 0xff) == 255) "#%06x".format(this and 0xffffff) else "#%08x".format(this)
}
