/*
 * Wraps another drawable and draws it centred in its own bounds at its natural size, shrinking it
 * uniformly when it does not fit. It registers as the backing drawable's callback so that the
 * backing's invalidations redraw this wrapper. Scheduling requests are dropped. Alpha and colour
 * filters are ignored.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

internal class ScaledDrawable(private val backing: Drawable) : Drawable(), Drawable.Callback {
    init {
        backing.callback = this
    }

    override fun draw(canvas: Canvas) {
        val offsetX = (bounds.width() - backing.bounds.width()) / 2f
        val offsetY = (bounds.height() - backing.bounds.height()) / 2f

        // Shrink to fit, never enlarge
        val scale = min(min(bounds.width().toFloat() / backing.bounds.width(), 1f), min(bounds.height().toFloat() / backing.bounds.height(), 1f))

        // The translate and scale apply only to the backing draw and are undone by restore.
        canvas.save()
        // A shrunk drawable is centred by its scaled size; one drawn at full
        // size is offset. E.g. 100 px bounds with a 50 px drawable give an offset of 25.
        if (scale < 1) {
            // E.g. 100x200 bounds with a 200x100 backing give a scale of 0.5, so the offset is
            // (100 − 100)/2 = 0 across and (200 − 50)/2 = 75 down.
            canvas.translate((bounds.width() - backing.bounds.width() * scale) / 2f, (bounds.height() - backing.bounds.height() * scale) / 2f)
            canvas.scale(scale, scale)
        } else {
            canvas.translate(offsetX, offsetY)
        }
        backing.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, delay: Long) {
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }
}
