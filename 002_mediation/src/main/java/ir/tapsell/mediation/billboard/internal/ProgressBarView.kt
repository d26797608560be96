/*
 * A determinate progress bar: a track in trackColor with a bar in progressColor covering the
 * share of progress between min and max. Horizontal bars grow from the left, vertical ones from
 * the bottom. With fill the bar covers the whole view; without it the bar is drawn as a thin line
 * in the middle of the track. A hidden bar draws nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

internal class ProgressBarView(context: Context) : View(context) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private var horizontal = true
    private var fill = false
    private var visible = true
    private var min = 0f
    private var max = 100f
    private var progress = 0f

    fun setHorizontal(horizontal: Boolean) {
        this.horizontal = horizontal
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setTrackColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    fun setFill(fill: Boolean) {
        this.fill = fill
        invalidate()
    }

    fun setMin(min: Float) {
        this.min = min
        invalidate()
    }

    fun setMax(max: Float) {
        this.max = max
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress.toFloat()
        invalidate()
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!visible) return
        val w = width.toFloat()
        val h = height.toFloat()
        // The share is clamped to 0..1, so progress outside min..max draws an empty or full bar.
        val share = if (max > min) ((progress - min) / (max - min)).coerceIn(0f, 1f) else 0f
        if (horizontal) {
            val top = if (fill) 0f else h / 4
            val bottom = if (fill) h else h * 3 / 4
            canvas.drawRect(0f, top, w, bottom, trackPaint)
            canvas.drawRect(0f, top, w * share, bottom, progressPaint)
        } else {
            val left = if (fill) 0f else w / 4
            val right = if (fill) w else w * 3 / 4
            canvas.drawRect(left, 0f, right, h, trackPaint)
            canvas.drawRect(left, h * (1 - share), right, h, progressPaint)
        }
    }
}
