/*
 * Eases a float toward a target over 800 ms, storing each frame in value and calling the updater
 * after it so the caller can redraw.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class FloatValueAnimator(
    interpolator: TimeInterpolator,
    updater: () -> Unit,
) {

    constructor(updater: BarFillInvalidator) : this(LinearInterpolator(), updater)

    companion object {

        fun onUpdate(owner: FloatValueAnimator, updater: () -> Unit, valueAnimator: ValueAnimator) {
            owner.value = valueAnimator.animatedValue as Float
            updater()
        }

    }

    private val animator = ValueAnimator.ofFloat(1f).apply {
        duration = 800
        this.interpolator = interpolator
        addUpdateListener { onUpdate(this@FloatValueAnimator, updater, it) }
    }

    var value = 0f
        private set

    private var target = 0f

    fun animateTo(value: Float) {
        // A repeated target is ignored, so a running animation is not restarted.
        if (value == target) {
            return
        }
        target = value
        if (animator.isRunning) {
            animator.cancel()
        }
        // Starting from the current value lets a mid-flight retarget continue without a jump.
        animator.setFloatValues(this.value, value)
        animator.start()
    }
}
