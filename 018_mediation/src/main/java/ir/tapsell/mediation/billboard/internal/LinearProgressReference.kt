/*
 * Reads and writes a linear drawable's progress; writes also pass the value to its width animator.
 */
package ir.tapsell.mediation.billboard.internal

internal class LinearProgressReference(private val receiver: LinearProgressDrawable) {
    fun get() = receiver.progress
    fun set(value: Float) {
        receiver.progress = value
        receiver.widthAnimator.animateProgress(value)
    }
}
