/*
 * Draws a rounded pill progress bar. It draws a full-width track in backgroundColor, then a fill
 * from the left edge out to progress.currentValue of the width in foregroundColor. The whole
 * drawing is scaled vertically about its centre by progressAnimator.progress, so the bar can grow
 * from a line to full height. Each animator invalidates the drawable on every update, so any
 * change triggers a redraw.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import androidx.core.graphics.withScale

// Rounded pill-shaped progress bar.
class PillProgressDrawable : Drawable() {
    // Drives the vertical scale of the bar.
    val progressAnimator = ProgressAnimator {
        invalidateSelf()
    }

    // Animates the filled fraction of the bar.
    val progress = FloatAnimator {
        invalidateSelf()
    }

    var foregroundColor = 0xFF000000.toInt()

    @Suppress("UseKtx")
    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply { style = Paint.Style.FILL }

    var backgroundColor: Int = 0xFFFFFF00.toInt()

    var scale = 0f

    var enabled = true

    override fun draw(canvas: Canvas) {
        // At a progress of 0 the bar collapses to a horizontal line through the centre; at 1 it is
        // drawn at full height.
        canvas.withScale(1f, progressAnimator.progress, bounds.exactCenterX(), bounds.exactCenterY()) {
            // The single paint is recoloured before each shape. The track is drawn first so the
            // fill lands on top.
            paint.color = backgroundColor
            canvas.drawRoundRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.right.toFloat(),
                bounds.bottom.toFloat(),
                bounds.height() / 2f,
                bounds.height() / 2f,
                paint
            )

            // Then, the accent.
            paint.color = foregroundColor
            canvas.drawRoundRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.left + bounds.width() * progress.currentValue,
                bounds.bottom.toFloat(),
                bounds.height() / 2f,
                bounds.height() / 2f,
                paint
            )
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
