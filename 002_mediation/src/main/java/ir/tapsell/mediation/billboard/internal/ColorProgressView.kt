/*
 * Shows a loading indicator by installing one of two animated drawables as the view's background.
 * Setting horizontal swaps in a freshly built drawable. Every setter then calls updateFill, which
 * pushes the current color and visibility into whichever drawable is active, touching it only
 * where a value differs.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Loading indicator that switches between a circular and a horizontal
 * progress drawable without reinflating.
 *
 * API:
 *   view.horizontal = true                // use the horizontal drawable
 *   view.horizontal = false               // back to the circular drawable
 *   view.color      = 0xFF263238.toInt()  // set the indicator color
 *   view.visible    = false               // hide the indicator
 */
internal class ColorProgressView(context: Context) : View(context) {

    var horizontal: Boolean = false
        set(value) {
            // Setting the same value returns early, keeping the current drawable and its running
            // animations.
            if (field == value) return
            field = value
            setType(if (value) HorizontalBackground() else CircularBackground())
            // A new drawable starts with its own defaults, so the current color and visibility
            // must be pushed. For example, with color red, setting horizontal to true finds BLACK
            // and sets red.
            updateFill()
        }

    var color: Int = Color.BLACK
        set(value) {
            field = value
            updateFill()
        }

    var visible: Boolean = true
        set(value) {
            field = value
            updateFill()
        }

    private var fill: Tagged = CircularBackground()

    init {
        setType(CircularBackground())
    }

    private fun setType(type: Tagged) {
        fill = type
        // Tagged is a plain interface with just these two kinds; a new kind needs a branch here
        // and in updateFill.
        val bg: Drawable = when (type) {
            is CircularBackground -> type.background
            is HorizontalBackground -> type.background
            else -> return
        }
        background = bg
    }

    fun updateFill() {
        when (val type = fill) {
            is CircularBackground -> {
                val drawable = type.background
                // Comparing first means repeated setter calls redraw or animate only on an actual
                // change.
                if (drawable.arcColor != color) {
                    drawable.arcColor = color
                    drawable.paint.color = color
                    drawable.invalidateSelf()
                }
                if (drawable.running != visible) {
                    drawable.running = visible
                    drawable.toggleAnimator.toggle(visible)
                }
            }
            is HorizontalBackground -> {
                val drawable = type.background
                if (drawable.color != color) {
                    drawable.color = color
                    drawable.invalidateSelf()
                }
                if (drawable.visible != visible) {
                    drawable.visible = visible
                    drawable.toggle.toggle(visible)
                }
            }
        }
    }
}
