/*
 * Shows progress by installing one of two drawables as its own background: a pill-shaped
 * horizontal bar or a circular one. A change to any property leads to refresh. Refresh turns
 * progress into a fraction of the min–max range and copies the colours, visibility and that
 * fraction onto whichever drawable the current style holds. Switching horizontal creates a fresh
 * drawable, so a new style starts from the drawable's own defaults until refresh pushes the view's
 * values onto it.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Color
import android.view.View

internal class ProgressView(context: Context) : View(context) {

    sealed interface ProgressStyle {
        data class Circular(
            val drawable: CircularProgressDrawable = CircularProgressDrawable()
        ): ProgressStyle
        data class Horizontal(
            val drawable: PillProgressDrawable = PillProgressDrawable()
        ): ProgressStyle
    }

    var style: ProgressStyle = ProgressStyle.Horizontal()
        /**
         * Assigning a style also swaps the background to that style's drawable. This keeps the
         * drawable on screen and the one refresh updates as the same object.
         */
        private set(value) {
            field = value
            when (value) {
                is ProgressStyle.Circular -> background = value.drawable
                is ProgressStyle.Horizontal -> background = value.drawable
            }
        }

    var horizontal: Boolean = true
        set(value) {
            // Returning early on an unchanged value keeps the current drawable instead of
            // replacing it with a fresh default one.
            if (field == value) return
            field = value
            val type = if (value) ProgressStyle.Horizontal() else ProgressStyle.Circular()
            setType(type)
            refresh()
        }

    var fill: Boolean = false
        set(value) {
            field = value
            refresh()
        }

    var min: Float = 0.0f
        set(value) {
            field = value
            refresh()
        }
    var max: Float = 100.0f
        set(value) {
            field = value
            refresh()
        }
    var progress: Float = 0.0f
        set(value) {
            field = value
            refresh()
        }
    var progressColor: Int = Color.CYAN
        set(value) {
            field = value
            refresh()
        }
    var trackColor: Int = Color.WHITE
        set(value) {
            field = value
            refresh()
        }
    var visible: Boolean = true
        set(value) {
            field = value
            refresh()
        }

    /**
     * Default property values are stored without running their setters, so this block only
     * installs the background. The drawable keeps its own defaults until some setter calls
     * refresh.
     */
    init {
        setType(ProgressStyle.Horizontal())
    }

    /**
     * The when only narrows the style. Either variant is assigned as it is, which runs the style
     * setter and its background swap.
     */
    private fun setType(style: ProgressStyle) {
        this.style = when (style) {
            is ProgressStyle.Circular -> style
            is ProgressStyle.Horizontal -> style
        }
    }

    // Pushes the current state to the active drawable, touching only values that changed
    fun refresh() {
        // With min 0, max 100 and progress 25, the drawable receives 0.25. A progress outside the
        // range gives a fraction below 0 or above 1.
        val value = (progress - min) / (max - min)
        when (val style = style) {
            is ProgressStyle.Circular -> {
                val drawable = style.drawable
                if (drawable::color.get() != progressColor)
                    drawable::color.set(progressColor)
                if (drawable::trackColor.get() != trackColor)
                    drawable::trackColor.set(trackColor)
                if (drawable::visible.get() != visible)
                    drawable::visible.set(visible)
                // Fill is pushed only to the circular drawable. The horizontal branch never reads
                // it.
                if (drawable::fill.get() != fill)
                    drawable::fill.set(fill)
                if (drawable::progress.get() != value)
                    drawable::progress.set(value)
            }
            is ProgressStyle.Horizontal -> {
                val drawable = style.drawable
                if (drawable::color.get() != progressColor)
                    drawable::color.set(progressColor)
                if (drawable::trackColor.get() != trackColor)
                    drawable::trackColor.set(trackColor)
                if (drawable::visible.get() != visible)
                    drawable::visible.set(visible)
                if (drawable::progress.get() != value)
                    drawable::progress.set(value)
            }
        }
    }
}
