/*
 * Draws a circular loading spinner whose arc turns and grows endlessly while it is visible. Two
 * infinite `ValueAnimator`s drive the start and sweep angles. A `ToggleAnimator` scales the stroke
 * width so the spinner can fade in and out. Every animator update calls `invalidateSelf`, and
 * `draw` reads the current angles and the bounds to paint the arc.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import ir.tapsell.mediation.billboard.DisplayUtils
import kotlin.math.min

internal class SpinnerDrawable : Drawable() {
    /**
     * Its `progress` multiplies the stroke width in `draw`; at progress 0 the arc is not drawn at
     * all.
     */
    val toggleAnimator = ToggleAnimator(updater = { invalidateSelf() })
    var arcColor = Color.BLACK
    var backgroundColor = Color.TRANSPARENT
    var running = true

    // Width in the high 32 bits, height in the low 32 bits
    val initialSize =
        (DisplayUtils.dpToPx(36).toLong() shl 32) or (DisplayUtils.dpToPx(36).toLong() and 0xffffffffL)
    /**
     * Its value sets the initial bounds in `init`.
     */
    var currentSize = initialSize

    override fun setAlpha(value: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * The radius is derived from the bounds, so a resize must trigger a redraw.
     */
    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }

    /**
     * This is 4 dp in pixels; for example, it is 12 px at density 3.
     */
    private val strokeWidth = 4f * Resources.getSystem().displayMetrics.density
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@SpinnerDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private var startAngle = 0f
    private var sweepAngle = 0f
    private val startAnimator: ValueAnimator
    private val sweepAnimator: ValueAnimator

    init {
        // The start angle rotates linearly through a full turn every second, restarting at 0.
        startAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000L
            interpolator = LinearInterpolator()
            addUpdateListener {
                startAngle = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
        // The sweep grows from 20 to 300 degrees every 1.8 s with the default interpolator, then
        // jumps back to 20.
        sweepAnimator = ValueAnimator.ofFloat(20f, 300f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1800L
            addUpdateListener {
                sweepAngle = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
        currentSize.run {
            // Shifting right by 32 gives the width, and `toInt` keeps the low 32 bits as the
            // height.
            setBounds(0, 0, (this shr 32).toInt(), toInt())
        }
    }

    /**
     * The endless animators stop while the drawable is hidden, as when its view drops it or leaves
     * the window, and start again when it is shown.
     */
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        if (visible) {
            if (!startAnimator.isStarted) startAnimator.start()
            if (!sweepAnimator.isStarted) sweepAnimator.start()
        } else {
            startAnimator.cancel()
            sweepAnimator.cancel()
        }
        return changed
    }

    override fun draw(canvas: Canvas) {
        if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor)
        }
        // Half the smaller side, using integer division, so the arc stays circular in non-square
        // bounds.
        val radius = min(bounds.width(), bounds.height()) / 2
        paint.color = arcColor
        paint.strokeWidth = strokeWidth * toggleAnimator.progress
        if (paint.strokeWidth > 0)
            // The rectangle is inset by half the stroke so the stroke stays inside the circle.
            // With 100x100 bounds and a 12 px stroke, the arc rectangle spans 6 to 94.
            canvas.drawArc(
                bounds.centerX() - radius + paint.strokeWidth / 2,
                bounds.centerY() - radius + paint.strokeWidth / 2,
                bounds.centerX() + radius - paint.strokeWidth / 2,
                bounds.centerY() + radius - paint.strokeWidth / 2,
                startAngle, sweepAngle, false, paint
            )
    }
}
