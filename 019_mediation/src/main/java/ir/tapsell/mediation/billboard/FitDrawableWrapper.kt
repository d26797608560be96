package ir.tapsell.mediation.billboard

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import kotlin.math.min

// A drawable that is fit within its bounds.
class FitDrawableWrapper(val backing: Drawable) : Drawable(), Drawable.Callback {
    override fun draw(canvas: Canvas) {
        val horizontalSpace = (bounds.width() - backing.bounds.width()) / 2f
        val verticalSpace = (bounds.height() - backing.bounds.height()) / 2f
        // The factor never exceeds 1, so the backing is shrunk to fit but never enlarged. For
        // bounds 100×50 and a 200×50 backing, the factor is 0.5.
        val factor = min(
            min(bounds.width().toFloat() / backing.bounds.width(), 1f),
            min(bounds.height().toFloat() / backing.bounds.height(), 1f)
        )
        canvas.save()
        when {
            // A shrunk backing is centred by its scaled size; one that already fits is centred as
            // is: a 50×20 backing in 100×50 bounds moves by (25, 15).
            factor < 1f -> {
                canvas.translate(
                    (bounds.width() - backing.bounds.width() * factor) / 2f,
                    (bounds.height() - backing.bounds.height() * factor) / 2f
                )
                canvas.scale(factor, factor)
            }
            else -> canvas.translate(horizontalSpace, verticalSpace)
        }
        backing.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        // Routes the backing's invalidations here so the wrapper redraws along with it.
        backing.callback = this
    }

    // Passes its visibility on, so a backing that animates stops when the wrapper is hidden.
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean =
        backing.setVisible(visible, restart) or super.setVisible(visible, restart)

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {

    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {

    }
}
