/*
 * Draws an indeterminate loading bar: a pill with rounded ends whose center slides across the
 * bounds while its width grows and shrinks. Two endless animators drive the slide and the width,
 * and each frame they invalidate the drawable. draw() reads their current values when it runs. The
 * whole bar is also scaled vertically by the progress of progressAnimator. setVisible starts the
 * animators again when the drawable is shown and cancels them when it is hidden.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

class BarLoaderDrawable : Drawable() {
    private val progressAnimator = ProgressAnimator { invalidateSelf() }

    private var color: Int = Color.BLACK
    private var visible = true

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    private val positionAnimator: ValueAnimator
    private fun onFirstAnimatorUpdate(animator: ValueAnimator) {
        invalidateSelf()
    }

    private val widthAnimator: ValueAnimator

    private fun onSecondAnimatorUpdate(animator: ValueAnimator) {
        invalidateSelf()
    }

    init {
        // The center runs from -0.1 to 1.1 of the width, so it starts and ends just outside the
        // bounds and the bar slides in and out before jumping back after 800 ms.
        positionAnimator = ValueAnimator.ofFloat(-0.1F, 1.1F).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 800
            interpolator = LinearInterpolator()
            addUpdateListener { onFirstAnimatorUpdate(it) }
            start()
        }

        // The bar's width goes from 0.1 to 0.7 of the bounds width, and REVERSE mode makes it grow
        // and then shrink, 1000 ms each way.
        widthAnimator = ValueAnimator.ofFloat(0.1F, 0.7F).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { onSecondAnimatorUpdate(it) }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        // If animatedValue is not a Float, 0 is used instead.
        val width = widthAnimator.animatedValue as? Float ?: 0f
        val pos = positionAnimator.animatedValue as? Float ?: 0f
        // For example, with a bounds width of 200, pos 0.5 and width 0.3, x = 100 and s = 60, so
        // the bar spans 70 to 130.
        val x = pos * bounds.width()
        val s = width * bounds.width()

        val progress = progressAnimator.progress
        val scaleX = 1f
        // The vertical scale follows the progress, so a progress of 0 collapses the bar to nothing
        // and a progress of 1 draws it at full height around the center.
        val scaleY = progress
        val pivotX = bounds.exactCenterX()
        val pivotY = bounds.exactCenterY()
        // The restore in finally keeps the scale from carrying over to later drawing on the shared
        // canvas, even if drawing throws.
        val saveCount = canvas.save()
        canvas.scale(scaleX, scaleY, pivotX, pivotY)
        try {
            paint.color = this.color

            // Both corner radii are half the height, which makes the ends fully round.
            canvas.drawRoundRect(
                x - s / 2,
                bounds.top.toFloat(),
                x + s / 2,
                bounds.bottom.toFloat(),
                bounds.height() / 2f,
                bounds.height() / 2f,
                paint
            )
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    override fun setAlpha(alpha: Int) {
        // Alpha is not supported.
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Color filters are not supported.
    }

    /**
     * Only animators that are not already started get started again, so a running cycle is not
     * reset. Cancelling stops their invalidations while the drawable is hidden. The method returns
     * the changed flag from super.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            if (!positionAnimator.isStarted) positionAnimator.start()
            if (!widthAnimator.isStarted) widthAnimator.start()
        } else {
            positionAnimator.cancel()
            widthAnimator.cancel()
        }
        return changed
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
