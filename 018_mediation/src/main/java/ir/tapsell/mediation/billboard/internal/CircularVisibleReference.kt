/*
 * Reads and writes a circular drawable's visible flag; writes also pass it to the animator's
 * animateVisibility.
 */
package ir.tapsell.mediation.billboard.internal

internal class CircularVisibleReference(private val receiver: CircularProgressDrawable) {
    fun get() = receiver.visible
    fun set(value: Boolean) {
        receiver.visible = value
        receiver.animator.animateVisibility(value)
    }
}
