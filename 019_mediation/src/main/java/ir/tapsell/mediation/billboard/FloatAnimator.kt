/*
 * Animates a float toward a target over 800 ms, stores each frame's value in currentValue and
 * calls updater so the owner can redraw.
 */
package ir.tapsell.mediation.billboard

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

internal class FloatAnimator(
    interpolator: TimeInterpolator,
    updater: () -> Unit,
) {

    constructor(updater: () -> Unit) : this(LinearInterpolator(), updater)

    var targetValue = 0f
    var currentValue = 0f
    val animator: ValueAnimator = ValueAnimator.ofFloat(1f)

    init {
        animator.duration = 800
        animator.interpolator = interpolator
        animator.addUpdateListener {
            currentValue = it.animatedValue as Float
            updater()
        }
    }

    fun animateTo(value: Float) {
        // Repeating the current target is ignored, so a running animation is not restarted.
        if (value == targetValue) return
        targetValue = value
        if (animator.isRunning) animator.cancel()
        // Starting from currentValue continues a retarget from the visible value: at 0.4 heading
        // to 1, animateTo(0) runs 0.4 to 0.
        animator.setFloatValues(currentValue, value)
        animator.start()
    }
}
