/*
 * Reads and writes a circular drawable's track color, invalidating it after each write.
 */
package ir.tapsell.mediation.billboard.internal

internal class CircularTrackColorReference(private val receiver: CircularProgressDrawable) {
    fun get() = receiver.trackColor
    fun set(value: Int) {
        receiver.trackColor = value
        receiver.invalidateSelf()
    }
}
