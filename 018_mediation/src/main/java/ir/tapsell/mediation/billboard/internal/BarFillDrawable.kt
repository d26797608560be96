/*
 * Draws a horizontal pill-shaped progress bar: a full-width track under a fill whose right edge
 * follows an animated progress value. Setting progress animates the fill toward it, and the fade
 * animator squashes the bar vertically about its centre. Alpha and colour filters are ignored.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

internal class BarFillDrawable : Drawable() {
    private val fadeAnimator = FadeAnimator(invalidator = ::invalidateSelf)
    private val widthAnimator = FloatValueAnimator(invalidator = ::invalidateSelf)
    var fillColor = Color.BLACK
    var trackColor = Color.YELLOW
    var progress = 0f
        set(value) {
            field = value
            widthAnimator.animateTo(value)
        }
    var visible = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }


    override fun draw(canvas: Canvas) {
        val verticalProgress = fadeAnimator.progress

        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        val scaleRestore = canvas.save()
        // Fade progress scales only the height, e.g. 0.5 draws the bar at half height around the
        // centre line.
        canvas.scale(1f, verticalProgress, centerX, centerY)
        try {
            paint.color = trackColor
            // A corner radius of half the height makes both ends fully round.
            canvas.drawRoundRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), bounds.height() / 2f, bounds.height() / 2f, paint)
            paint.color = fillColor
            // The right edge is width times the animated value, not offset by bounds.left, e.g.
            // width 200 at 0.5 ends at x 100.
            canvas.drawRoundRect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.width() * widthAnimator.value, bounds.bottom.toFloat(), bounds.height() / 2f, bounds.height() / 2f, paint)
        } finally {
            canvas.restoreToCount(scaleRestore)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.OPAQUE", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.OPAQUE

}
