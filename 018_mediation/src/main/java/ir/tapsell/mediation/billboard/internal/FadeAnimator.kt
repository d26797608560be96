/*
 * Animates a progress value linearly between 0 and 1 over 400 ms and calls the updater on every
 * frame so the owner can redraw with it. It starts shown at full progress; fade(false) runs it 1
 * to 0 and fade(true) runs it 0 to 1.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class FadeAnimator(
    updater: () -> Unit
) {
    private var shown = true

    var progress = 1f

    private val animator = ValueAnimator
        .ofFloat(1f)
        .apply {
            duration = 400L
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it
                    .animatedValue as Float

                updater()
            }
        }

    fun fade(show: Boolean) {
        // Asking for the current state is a no-op, so fade(true) on a fresh instance never
        // animates.
        if (shown == show)
            return

        shown = show

        animator.setFloatValues(
            *(if (show) floatArrayOf(0f, 1f)
            else floatArrayOf(1f, 0f)))

        animator.start()
    }
}
