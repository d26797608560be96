/*
 * Draws an animated pill-shaped loading bar. Both animators start when the drawable is
 * constructed, run while it is visible and invalidate it on every frame. draw samples their current values to
 * place and size the bar, then scales it vertically around the center by the toggle's progress.
 * Color is read at draw time.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * Horizontal progress drawable with two independent animators:
 *
 *   1. [sweepAnimator] — moves the bar's center from left to right and restarts.
 *   2. [pulseAnimator] — grows and shrinks the bar's width back and forth.
 *
 * [toggle] drives the vertical scale used to show and hide the bar.
 */
internal class ProgressBarDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    var color: Int = Color.BLACK

    /** Visibility — scales the bar's height around its center. */
    val toggle = ToggleAnimator(InvalidateAction(this))
    /**
     * draw does not read this; ColorProgressView compares and sets it so each visibility change
     * starts the toggle animation once.
     */
    var visible: Boolean = true

    /**
     * The range -0.1 to 1.1 makes the bar's center begin and end a tenth of the width beyond each
     * edge.
     */
    private val sweepAnimator =
        ValueAnimator.ofFloat(-0.1f, 1.1f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 800L
            interpolator = LinearInterpolator()
            addUpdateListener { invalidateSelf() }
            start()
        }

    private val pulseAnimator =
        ValueAnimator.ofFloat(0.1f, 0.7f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 1000L
            interpolator = LinearInterpolator()
            addUpdateListener { invalidateSelf() }
            start()
        }

    override fun draw(canvas: Canvas) {
        val sweep = (sweepAnimator.animatedValue as? Float) ?: 0f
        val pulse = (pulseAnimator.animatedValue as? Float) ?: 0f
        // Example: width 200, sweep 0.5 and pulse 0.4 give center 100 and bar width 80, so the bar
        // spans 60 to 140.
        val sweepLeft = sweep * bounds.width()
        val barWidth = pulse * bounds.width()
        // This is the vertical scale: 0 flattens the bar to a line at the vertical center, and 1
        // draws it at full height.
        val verticalScale = toggle.progress

        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        val layer = canvas.save()
        canvas.scale(1f, verticalScale, cx, cy)
        try {
            paint.color = color
            val half = barWidth / 2
            val left = sweepLeft - half
            val right = sweepLeft + half
            canvas.drawRoundRect(
                left,
                bounds.top.toFloat(),
                right,
                bounds.bottom.toFloat(),
                bounds.height() / 2f,
                bounds.height() / 2f,
                paint
            )
        } finally {
            // Restoring in finally keeps the scale from leaking into later draws on this canvas,
            // even if drawing throws.
            canvas.restoreToCount(layer)
        }
    }

    /**
     * Alpha and color filters are ignored; only color changes the look.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            if (!sweepAnimator.isStarted) sweepAnimator.start()
            if (!pulseAnimator.isStarted) pulseAnimator.start()
        } else {
            sweepAnimator.cancel()
            pulseAnimator.cancel()
        }
        return changed
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

}
