/*
 * Draws a spinning arc loader. One animator turns the start angle evenly through a full circle
 * each second. Another stretches the sweep from 20 to 300 degrees every 1.8 seconds. Each animator
 * update stores its angle and invalidates the drawable. draw() then fits the arc inside the bounds
 * and scales its stroke by the progress of progressAnimator. The bounds start at the size packed
 * in initialSize.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

class CircleLoaderDrawable : Drawable() {
    private val progressAnimator = ProgressAnimator { invalidateSelf() }

    private var color: Int = Color.BLACK

    private var backgroundColor: Int = Color.TRANSPARENT

    private var active = true

    /**
     * currentSize starts equal to this value, and init passes its high part as the width and its
     * low part as the height to setBounds.
     */
    private val initialSize = PackedIntPair.pack(dp(36), dp(36))

    private var currentSize = initialSize

    private val strokeWidth = defaultStrokeWidth()
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@CircleLoaderDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    private var startAngle = 0f
    private var sweepAngle = 0f

    private fun updateStartAngle(animator: ValueAnimator) {
        startAngle = animator.animatedValue as Float
        invalidateSelf()
    }

    private fun updateSweepAngle(animator: ValueAnimator) {
        sweepAngle = animator.animatedValue as Float
        invalidateSelf()
    }

    init {
        // The start angle rotates linearly from 0 to 360 and restarts, so the arc turns at a
        // constant speed.
        ValueAnimator.ofFloat(0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { updateStartAngle(it) }
            start()
        }
        // No interpolator is set, so ValueAnimator's default easing applies. Each cycle snaps the
        // sweep back to 20 degrees.
        ValueAnimator.ofFloat(20f, 300f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1800
            addUpdateListener { updateSweepAngle(it) }
            start()
        }
        setBounds(0, 0, PackedIntPair.getHigh(currentSize), PackedIntPair.getLow(currentSize))
    }

    @SuppressLint("UseKtx")
    override fun draw(canvas: Canvas) {
        // Color.TRANSPARENT is 0, so the canvas is filled only when a visible background color has
        // been set.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }
        val width = bounds.width()
        val height = bounds.height()
        val cx = width / 2
        val cy = height / 2
        // The radius is half the smaller side. For example, bounds of 100 by 80 give cx 50, cy 40
        // and a radius of 40.
        val radius = minOf(cx, cy)
        // The stroke width scales with the progress, and at 0 the arc is skipped entirely.
        paint.strokeWidth = strokeWidth * progressAnimator.progress
        if (paint.strokeWidth > 0) {
            // The oval is inset by half the stroke, so the stroke's outer edge stays on the
            // radius. With a radius of 40 and a stroke of 8, the oval reaches 36 from the center.
            canvas.drawArc(
                bounds.centerX() - radius + paint.strokeWidth / 2,
                bounds.centerY() - radius + paint.strokeWidth / 2,
                bounds.centerX() + radius - paint.strokeWidth / 2,
                bounds.centerY() + radius - paint.strokeWidth / 2,
                startAngle,
                sweepAngle,
                false,
                paint,
            )
        }
    }

    override fun setAlpha(alpha: Int) {
        // Alpha is not supported.
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Color filters are not supported.
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    /**
     * Redraws so the arc refits the new bounds.
     */
    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }
}
