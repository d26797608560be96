/*
 * Reads and writes a circular drawable's fill flag, invalidating it after each write.
 */
package ir.tapsell.mediation.billboard.internal

internal class CircularFillReference(private val receiver: CircularProgressDrawable) {
    fun get() = receiver.fill
    fun set(value: Boolean) {
        receiver.fill = value
        receiver.invalidateSelf()
    }
}
