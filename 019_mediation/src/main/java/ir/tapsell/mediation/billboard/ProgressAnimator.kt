/*
 * Animates a progress value between 0 and 1 over 400 ms with even speed, storing each frame's
 * value and calling the updater so a view can redraw from progress.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class ProgressAnimator(updater: () -> Unit) {
    var forward: Boolean = true
    var progress: Float = 1.0f
    val animator: ValueAnimator

    init {
        // The single start value is a placeholder. animateTo replaces the values before every
        // start.
        animator = ValueAnimator.ofFloat(1.0f).also {
            it.duration = 400L
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { vu ->
                this.progress = vu.animatedValue as Float
                updater()
            }
        }
    }

    fun animateTo(
        forward: Boolean
    ) {
        // progress starts at 1 with forward true, so a first animateTo(true) does nothing. Repeats
        // in the same direction never restart the animation.
        if (this.forward == forward) {
            return
        }
        this.forward = forward
        if (forward) {
            animator.setFloatValues(0f, 1f)
        } else {
            animator.setFloatValues(1f, 0f)
        }
        animator.start()
    }
}
