package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * This class is a Drawable with initial size and it can be scaled to another size while keeping the scaled version
 */
internal class ScaledDrawable(
    context: Context,
    name: String
) : Drawable () {
    val drawable: Drawable = IconLoader.load(context, name)
        .also { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }

    /**
     * Width goes in the high half and height in the low half, matching the setter's getHigh and
     * getLow.
     */
    @Suppress("EXPERIMENTAL_UNSIGNED_LITERALS","EXPERIMENTAL_API_USAGE")
    val initialSize = PackedIntPair.pack(drawable.intrinsicWidth, drawable.intrinsicHeight)

    @Suppress("OPT_IN_USAGE")
    var size: ULong = initialSize
        set(value) {
            // Resizing sets this drawable's bounds, which onBoundsChange copies to the wrapped
            // icon.
            field = value
            setBounds(0, 0, value.getHigh().toInt(), value.getLow().toInt())
        }

    /**
     * The field initializer bypasses the setter, so without this the bounds would stay empty.
     */
    init {
        // Applies the initial size to the bounds
        size = initialSize
    }

    var backgroundColor = 0
    override fun draw(canvas: Canvas) {
        // Zero means no background, so fully transparent black cannot be drawn.
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }
        drawable.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        drawable.bounds = bounds
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

}
