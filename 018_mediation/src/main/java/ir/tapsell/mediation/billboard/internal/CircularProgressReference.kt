/*
 * Reads and writes a circular drawable's progress; writes also pass the value to its sweep
 * animator.
 */
package ir.tapsell.mediation.billboard.internal

internal class CircularProgressReference(private val receiver: CircularProgressDrawable) {
    fun get() = receiver.progress
    fun set(value: Float) {
        receiver.progress = value
        receiver.sweepAnimator.animateProgress(value)
    }
}
