/*
 * Draws three dots side by side whose sizes pulse, driven by a ValueAnimator started at
 * construction. The animator loops from 0 to 1 and back every 500 ms, stores the value in
 * animationValue and redraws. The middle dot grows as the value rises while the two side dots
 * shrink, so they alternate. All sizes are recomputed from the current bounds on each draw, and
 * alpha and colour filters are ignored.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

// A simple drawable that draws some bouncing dots.
internal class BouncingDotsDrawable : Drawable() {
    /**
     * Packs both sides into one Long; init reads secondInt as width and firstInt as height.
     */
    private val initialSize = bothIntsToLong(idp(48), idp(48))

    /**
     * Zero means no background fill, because draw skips drawColor for 0.
     */
    var backgroundColor = 0

    @Suppress("UseKtx")
    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                color = 0xFF000000.toInt()
            }
    private var size = initialSize

    private var animationValue = 0f

    @SuppressLint("UseKtx")
    override fun draw(canvas: Canvas) {
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }

        // We draw 3 dots whose radii pulse with the animation.
        // draw the dot in the middle first.
        val paddedWidth = bounds.width() / 3
        val paddedWidthMinusHeight = bounds.width() / 4
        val paddedHeight = bounds.height()
        // Example with 120×48 bounds: paddedWidth 40, paddedWidthMinusHeight 30, idealDiameter
        // min(48, 30) = 30, expandedDiameter max(min(48, 40), 30) = 40, radius 20, shrunkRadius
        // 17.
        val idealDiameter = minOf(bounds.height(), paddedWidthMinusHeight)
        val expandedDiameter =
            maxOf(minOf(paddedHeight, paddedWidth), idealDiameter)
        val radius = expandedDiameter / 2f
        val shrunkRadius = radius * 0.85f
        // Centre-to-centre spacing. The middle radius plus a side radius always sums to radius +
        // shrunkRadius, which is dotGap minus idp(2). So neighbouring edges stay idp(2) apart at
        // every animation value.
        val dotGap = radius * 2 - (radius - shrunkRadius) + idp(2)
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            shrunkRadius + (radius - shrunkRadius) * animationValue,
            paint
        )

        // Saving and restoring keeps each translation confined to a single side dot.
        canvas.save()
        canvas.translate(dotGap.toFloat(), 0f)
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            shrunkRadius + (radius - shrunkRadius) * (1 - animationValue),
            paint
        )
        canvas.restore()
        canvas.save()

        canvas.translate(-dotGap.toFloat(), 0f)
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            shrunkRadius + (radius - shrunkRadius) * (1 - animationValue),
            paint
        )

        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    init {
        ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            // REVERSE makes the value run 0→1→0, so the dots swell and shrink smoothly instead of
            // jumping back.
            repeatMode = ValueAnimator.REVERSE
            duration = 500
            val listener = AnimatorUpdateListener {
                animationValue = it.animatedValue as Float
                invalidateSelf()
            }
            addUpdateListener(listener)
            start()
        }
        // Gives the drawable a default size before any host sets bounds.
        setBounds(0, 0, size.secondInt, size.firstInt)
    }

    override fun onBoundsChange(bounds: Rect) {
        // Redraws because every dot size and gap is derived from bounds.
        invalidateSelf()
    }
}
