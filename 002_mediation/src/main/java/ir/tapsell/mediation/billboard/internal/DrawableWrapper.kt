/*
 * Wraps a drawable loaded by name from IconLoader so that it reports that drawable's intrinsic
 * size and can paint a solid background beneath it. Bounds changes are passed on to the inner
 * drawable.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import ir.tapsell.mediation.billboard.IconLoader

internal class DrawableWrapper(context: Context, name: String) : Drawable() {
    internal val drawable = IconLoader.load(context, name)
    /**
     * Width in the high 32 bits, height in the low 32 bits.
     */
    internal val size: Long

    @ColorInt
    internal var backgroundColor: Int = 0

    init {
        // The inner drawable starts at its intrinsic size and the wrapper's bounds match it. For
        // example, a 48x48 drawable gives bounds 0,0,48,48 for both.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        size = PackedInts.pack(drawable.intrinsicWidth, drawable.intrinsicHeight)
        setBounds(0, 0, PackedInts.unpackHigh(size), PackedInts.unpackLow(size))
    }

    override fun draw(canvas: Canvas) {
        // A color value of zero is fully transparent, so zero means no background is drawn.
        if (backgroundColor != 0)
            canvas.drawColor(backgroundColor)
        drawable.draw(canvas)
    }


    override fun setAlpha(alpha: Int) {
        // doesn't need anything here
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // doesn't need anything here
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    /**
     * The inner drawable is resized to whatever area the wrapper is given.
     */
    override fun onBoundsChange(bounds: Rect) {
        drawable.bounds = bounds
    }
}
