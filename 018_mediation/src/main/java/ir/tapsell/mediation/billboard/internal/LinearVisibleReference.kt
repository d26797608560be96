/*
 * Reads and writes a linear drawable's visible flag; writes also pass it to the animator's
 * animateVisibility.
 */
package ir.tapsell.mediation.billboard.internal

internal class LinearVisibleReference(private val receiver: LinearProgressDrawable) {
    fun get() = receiver.visible
    fun set(value: Boolean) {
        receiver.visible = value
        receiver.animator.animateVisibility(value)
    }
}
