/*
 * Draws a ring, or a filled pie, sized from the smaller side of its bounds. Two animators call
 * invalidateSelf whenever they change. draw reads progressAnimator.progress to grow the stroke
 * width, and in filled mode the scale too. sweepAnimator.currentValue sets the share of the circle
 * painted in primaryColor, while a nonzero secondaryColor paints the rest.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.min

internal class CircularProgressDrawable : Drawable() {

    private val progressAnimator = ProgressAnimator { invalidateSelf() }
    private val sweepAnimator = FloatAnimator(AccelerateDecelerateInterpolator()) { invalidateSelf() }

    var primaryColor: Int = 0xFF000000.toInt()
    var secondaryColor: Int = 0
    var sweepProgress: Float = 0f
    var filled: Boolean = false
    var autoStart: Boolean = true

    private val strokeWidth = DrawDefaults.defaultStrokeWidth()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF000000.toInt()
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()

    @SuppressLint("UseKtx")
    override fun draw(canvas: Canvas) {
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        // The arc square is made by collapsing to the center and then growing by half the smaller
        // side. For example, bounds of 100x60 give a 60x60 square, which is then shrunk by half
        // the stroke width on every side so the stroke stays inside the bounds.
        arcBounds.set(centerX, centerY, centerX, centerY)
        val dimen = min(bounds.width(), bounds.height()) / 2f
        arcBounds.inset(-dimen, -dimen)
        arcBounds.inset(strokeWidth / 2, strokeWidth / 2)

        paint.style = if (filled) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
        // At progress 0 the stroke width is 0, which hides the ring in stroke mode.
        paint.strokeWidth = strokeWidth * progressAnimator.progress

        val baseRotation = 0f
        // A value of 0.25 sweeps 90 degrees; baseRotation adds no offset.
        val currentSweep = 360f * sweepAnimator.currentValue + baseRotation
        val sweepSteps = DrawDefaults.sweepSteps

        // Arcs start at 12 o'clock
        val rotateCheckpoint = canvas.save()
        canvas.rotate(-90f, centerX, centerY)
        try {
            val scale = if (filled) progressAnimator.progress else 1f
            val scaleCheckpoint = canvas.save()
            canvas.scale(scale, scale, centerX, centerY)
            try {
                // Android draws a zero stroke width as a one-pixel hairline, so both arcs are
                // skipped instead of drawn that thin.
                val hidden = !filled && paint.strokeWidth == 0f
                if (!hidden) {
                    paint.color = primaryColor
                    canvas.drawArc(arcBounds, 0f, currentSweep, filled, paint)
                }
                val remainderColor = secondaryColor
                // A secondaryColor of 0 is fully transparent and means no remainder arc.
                if (remainderColor != 0 && !hidden) {
                    paint.color = remainderColor
                    val useCenter = filled
                    // Leave room for the round stroke caps between both arcs
                    val gap = if (useCenter) 0f else strokeWidth / 2f
                    // For example, with strokeWidth 8 the gap is 4. At a 90-degree sweep, the
                    // remainder starts at 94 and spans 262 degrees, leaving 4 on each side.
                    canvas.drawArc(arcBounds, currentSweep + gap, 360f - currentSweep - gap * 2, useCenter, paint)
                }
            } finally {
                // Restoring in finally keeps the canvas save stack balanced even if a draw call
                // throws.
                canvas.restoreToCount(scaleCheckpoint)
            }
        } finally {
            canvas.restoreToCount(rotateCheckpoint)
        }
    }

    override fun setAlpha(a: Int) {
    }

    override fun setColorFilter(cf: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }
}
