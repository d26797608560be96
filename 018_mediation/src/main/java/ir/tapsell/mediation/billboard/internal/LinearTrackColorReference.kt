/*
 * Reads and writes a linear drawable's track color, invalidating it after each write.
 */
package ir.tapsell.mediation.billboard.internal

internal class LinearTrackColorReference(private val receiver: LinearProgressDrawable) {
    fun get() = receiver.trackColor
    fun set(value: Int) {
        receiver.trackColor = value
        receiver.invalidateSelf()
    }
}
