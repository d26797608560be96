/*
 * Reads and writes a circular drawable's color, invalidating it after each write.
 */
package ir.tapsell.mediation.billboard.internal

internal class CircularColorReference(private val receiver: CircularProgressDrawable) {
    fun get() = receiver.color
    fun set(value: Int) {
        receiver.color = value
        receiver.invalidateSelf()
    }
}
