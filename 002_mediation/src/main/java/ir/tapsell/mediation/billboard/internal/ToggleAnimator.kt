/*
 * Runs a linear 400 ms animation of progress between 0 and 1 and calls updater on every frame.
 * toggle animates toward 1 when enabled and toward 0 when disabled; repeating the current value
 * does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class ToggleAnimator(
    updater: () -> Unit
) {

    var progress = 1f
    var enabled: Boolean = true
    val animator: ValueAnimator = ValueAnimator.ofFloat(1f).apply {
        duration = 400L
        interpolator = LinearInterpolator()
        addUpdateListener { progress = it.animatedValue as Float; updater.invoke() }
    }

    fun toggle(value: Boolean) {
        if (enabled == value) return
        enabled = value
        if (value){
            animator.setFloatValues(0f, 1f)
        } else {
            animator.setFloatValues(1f, 0f)
        }

        animator.start()
    }

}
