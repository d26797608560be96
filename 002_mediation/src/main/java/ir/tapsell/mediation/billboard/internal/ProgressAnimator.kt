/*
 * Animates a float value over 800 ms with the given interpolator, recording each new value before
 * calling the updater.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.TimeInterpolator
import android.animation.ValueAnimator

class ProgressAnimator(
    interpolator: TimeInterpolator,
    updater: () -> Unit
) {
    val animator: ValueAnimator

    private var targetProgress = 0.0f
    private var currentProgress = 0.0f

    init {
        animator = ValueAnimator.ofFloat(1.0f)
        animator.duration = 800
        animator.interpolator = interpolator
        animator.addUpdateListener {
            currentProgress = it.animatedValue as Float
            updater()
        }
    }

    fun animateTo(progress: Float) {
        if (progress == targetProgress) {
            return
        }
        targetProgress = progress
        if (animator.isRunning) {
            animator.cancel()
        }
        // Starting from the current value lets a new target take over mid-animation without the
        // value jumping.
        animator.setFloatValues(currentProgress, progress)
        animator.start()
    }
}
