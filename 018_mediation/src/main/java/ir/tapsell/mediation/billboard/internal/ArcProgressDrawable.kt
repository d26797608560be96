/*
 * Draws a circular progress arc starting at twelve o'clock, with an optional track over the rest
 * of the circle. Setting progress does not jump the drawn sweep: it animates it toward the new
 * value. Both animators are given invalidateSelf so that they can trigger redraws. The fade
 * animator scales the stroke width, and in useCenter mode it also scales the whole drawing about
 * the centre. Alpha and colour filters are ignored.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator

internal class ArcProgressDrawable : Drawable() {
    private val fadeAnimator = FadeAnimator(invalidator = ::invalidateSelf)
    private val sweepAnimator = FloatValueAnimator(interpolator = AccelerateDecelerateInterpolator(), invalidator = ::invalidateSelf)

    var arcColor: Int = Color.BLACK
    var trackColor: Int = Color.TRANSPARENT
    /**
     * Holds the target only; draw reads sweepAnimator.value, so the visible sweep lags behind this
     * value while animating.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            sweepAnimator.animateTo(value)
        }
    var useCenter: Boolean = false
    var enabled: Boolean = true

    private val strokeWidth = DisplayUtils.strokeWidth()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@ArcProgressDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()

    override fun draw(canvas: Canvas) {
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        // Builds a square of side min(width, height) centred in the bounds, so the arc stays
        // circular; e.g. 200x100 bounds give a 100x100 square.
        arcBounds.set(centerX, centerY, centerX, centerY)
        arcBounds.inset(-Math.min(bounds.width(), bounds.height()) / 2f, -Math.min(bounds.width(), bounds.height()) / 2f)
        // Keep the stroke inside the bounds
        arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f)

        paint.style = if (useCenter) {
            Paint.Style.FILL_AND_STROKE
        } else {
            Paint.Style.STROKE
        }

        // The stroke width follows fade progress, so at progress 0 the stroke width is 0.
        paint.strokeWidth = strokeWidth * fadeAnimator.progress

        val startAngle = (0f) + 0f
        // Turns the animated value into degrees, e.g. 0.25 gives a 90 degree sweep.
        val arcCompletion = (sweepAnimator.value * 360f)
        val sweepAngle = arcCompletion + 0f

        // Each save count is restored in a finally block, so the rotation and scale are undone
        // even if drawing throws.
        val rotaryR = canvas.save()
        // Start the arc at the top instead of at three o'clock
        canvas.rotate(-90f, centerX, centerY)
        try {
            val centerR = canvas.save()
            try {
                val centerScale = if (useCenter) fadeAnimator.progress  else 1f
                canvas.scale(centerScale, centerScale, centerX, centerY)

                // In stroke mode a zero stroke width means nothing should show, so both the arc
                // and the track are skipped.
                val fadeInvisible = !useCenter && paint.strokeWidth == 0f
                if (!fadeInvisible) {
                    paint.color = arcColor
                    canvas.drawArc(
                        arcBounds,
                        startAngle,
                        sweepAngle,
                        useCenter,
                        paint
                    )
                }
                if (trackColor != Color.TRANSPARENT && !fadeInvisible) {
                    // The track is shortened by strokeOffset at each end, e.g. sweep 90 with
                    // offset 4 starts it at 94 and spans 262 degrees; filled mode meets the arc
                    // exactly.
                    val strokeOffset = if (useCenter) {
                        0f
                    } else {
                        strokeWidth / 2f
                    }

                    paint.color = trackColor
                    canvas.drawArc(
                        arcBounds,
                        sweepAngle + strokeOffset,
                        360f - sweepAngle - strokeOffset * 2,
                        useCenter,
                        paint
                    )
                }
            } finally {
                canvas.restoreToCount(centerR)
            }
        } finally {
            canvas.restoreToCount(rotaryR)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

}
