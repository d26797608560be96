/*
 * Draws three dots in a row, driven by an endlessly repeating ValueAnimator whose updates store
 * progress and call invalidateSelf so draw runs again. The animator starts in the constructor, and
 * setVisible cancels or restarts it. The initial bounds come from a packed size pair. Dot radii
 * and spacing are then derived from whatever bounds are set later.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import ir.tapsell.mediation.billboard.DisplayUtils

/**
 * Three pulsing dots: the middle one grows while the outer two shrink, looping and reversing every
 * 500 ms while the drawable is visible.
 */
internal class LoadingDotsDrawable : Drawable() {
    /**
     * 48 dp by 48 dp packed into one value; unpackHigh gives the width and unpackLow the height of
     * the first bounds.
     */
    val packedSize = PackedInts.pack(DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(48))
    var size = packedSize
    var dotColor = 0
    val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }
    private var progress = 0f
    private val animator: ValueAnimator

    init {
        animator = ValueAnimator.ofFloat(0f, 1f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.duration = 500
        animator.addUpdateListener { updateProgress(it) }
        animator.start()
        setBounds(0, 0, PackedInts.unpackHigh(size), PackedInts.unpackLow(size))
    }

    /**
     * The endless animator stops while the drawable is hidden, as when its view drops it or leaves
     * the window, and starts again when it is shown.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        // The isStarted check keeps a running animator from being restarted when the drawable is
        // shown again.
        if (!visible) animator.cancel() else if (!animator.isStarted) animator.start()
        return changed
    }

    private fun updateProgress(animator: ValueAnimator) {
        progress = animator.animatedValue as Float
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // A nonzero dotColor fills the whole canvas first; the dots themselves always use
        // dotPaint.
        if (dotColor != 0) {
            canvas.drawColor(dotColor)
        }
        val idealCircleSize = bounds.width() / 3
        val idealSpaceSize = bounds.width() / 4

        // E.g. 120x48 bounds give an ideal circle of 40 and a space of 30; capped by height these
        // stay 40 and 30, the larger is 40, so the centre radius is 20.
        val centerDotSize = Math.max(Math.min(bounds.height(), idealCircleSize), Math.min(bounds.height(), idealSpaceSize)) / 2f

        // Continuing the example: the normal radius is 17, the larger size is 40, and the
        // difference is 3.
        val circleNormalSize = centerDotSize * 0.85f
        val circleBiggerSize = 2 * centerDotSize
        val circleSizeDifference = centerDotSize - circleNormalSize

        // The outer dots sit 37 px plus 2 dp from the centre in the example.
        val horizontalSpace = circleBiggerSize - circleSizeDifference + DisplayUtils.dpToPx(2)

        // The middle dot grows while the outer ones shrink, and back
        val biggerShift = progress
        val normalShift = 1 - progress
        // The radius moves between circleNormalSize and centerDotSize, 17 to 20 in the example,
        // opposite to the outer dots.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), circleNormalSize + circleSizeDifference * biggerShift, dotPaint)
        canvas.save()
        canvas.translate(horizontalSpace.toFloat(), 0f)
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), circleNormalSize + circleSizeDifference * normalShift, dotPaint)
        canvas.restore()
        canvas.save()
        canvas.translate(-horizontalSpace.toFloat(), 0f)
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), circleNormalSize + circleSizeDifference * normalShift, dotPaint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Sizes are computed from bounds in draw, so any bounds change needs a redraw.
     */
    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }

}
