/*
 * Reads and writes a linear drawable's color, invalidating it after each write.
 */
package ir.tapsell.mediation.billboard.internal

internal class LinearColorReference(private val receiver: LinearProgressDrawable) {
    fun get() = receiver.color
    fun set(value: Int) {
        receiver.color = value
        receiver.invalidateSelf()
    }
}
