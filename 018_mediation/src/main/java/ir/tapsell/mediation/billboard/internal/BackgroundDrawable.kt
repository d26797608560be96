/*
 * Wraps a drawable looked up by name and can fill the canvas with a solid backgroundColor before
 * drawing that drawable on top. The wrapper starts at the inner drawable's intrinsic size and
 * passes every later bounds change to it, so the image is scaled to whatever bounds the host view
 * assigns.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class BackgroundDrawable(
    context: Context,
    name: String,
) : Drawable() {

    var backgroundColor = Color.TRANSPARENT

    private var packedBounds: Long
    private val packedSize: Long
    private val drawable: Drawable

    init {
        val resolved = resolve(context, name)
        resolved.setBounds(0, 0, resolved.intrinsicWidth, resolved.intrinsicHeight)
        packedSize = pack(resolved.intrinsicWidth, resolved.intrinsicHeight)
        drawable = resolved
        packedBounds = packedSize
        // drawable must be assigned before this call, because setBounds invokes onBoundsChange
        // when the bounds differ from the initial empty rect, and that override reads drawable.
        setBounds(
            /* left = */
            0,
            /* top = */
            0,
            /* right = */
            packedSize.unpackHigh,
            /* bottom = */
            packedBounds.unpackLow,
        )
    }

    override fun draw(canvas: Canvas) {
        // A transparent fill would paint nothing, so the call is skipped; any other color,
        // translucent ones included, is painted beneath the image.
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor)
        }
        drawable.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        // ignore alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // ignore color filter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun getOpacity(): Int {
        // Reported as opaque only when backgroundColor is fully opaque.
        return if (Color.alpha(backgroundColor) == 255) PixelFormat.OPAQUE else PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        drawable.setBounds(bounds)
    }

}
