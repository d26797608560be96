/*
 * A View that draws a progress indicator as its background and switches between a linear and a
 * circular drawable. Each public property setter stores its value and calls refresh. refresh turns
 * progress into a ratio within the min..max range and pushes the state onto the active drawable
 * through the small reference wrappers. Changing horizontal swaps in a new drawable, and the
 * refresh that follows applies all of the current state to it.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Color
import android.view.View

internal class ProgressView2 constructor(
    context: Context
) : View(context) {

    /**
     * Holds the active marker; setType keeps its drawable and the view's background in step.
     */
    private var type: BillboardMarker = Horizontal()

    init {
        setType(Horizontal())
    }

    /**
     * Writing the same value again does nothing, so the drawable is replaced only on a real
     * change: true selects a linear bar and false a circular one.
     */
    var horizontal: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                val kind =
                    if (value) Horizontal() else Circular(CircularProgressDrawable())
                setType(kind)
                // The new drawable starts with its own defaults, so refresh has to run here to
                // copy the colors, visibility, fill and progress onto it.
                refresh()
            }
        }
    /**
     * Only the circular branch of refresh reads fill; the linear drawable ignores it.
     */
    var fill: Boolean = false
        set(value) {
            field = value; refresh()
        }

    /**
     * min and max bound the range that progress is measured in; changing either one rescales the
     * ratio for the same progress.
     */
    var min: Float = 0f
        set(value) {
            field = value; refresh()
        }
    var max: Float = 100f
        set(value) {
            field = value; refresh()
        }

    /**
     * Measured in min..max units rather than as a fraction.
     */
    var progress: Float = 0f
        set(value) {
            field = value; refresh()
        }

    var progressColor: Int = Color.CYAN
        set(value) {
            field = value; refresh()
        }

    var trackColor: Int = Color.WHITE
        set(value) {
            field = value; refresh()
        }

    var visible: Boolean = true
        set(value) {
            field = value; refresh()
        }

    /**
     * Makes the marker's drawable the view background so that it gets drawn; it does not push any
     * state, which is left to refresh.
     */
    private fun setType(kind: BillboardMarker) {
        type = kind
        background = when (kind) {
            is Circular -> kind.drawable
            is Horizontal -> kind.drawable
        }
    }

    // Pushes the current state to the active drawable, touching only values that changed
    fun refresh() {
        // For example, min 10, max 20 and progress 15 give (15-10)/(20-10) = 0.5.
        val ratio = (progress - min) / (max - min)
        when (val kind = type) {
            is Circular -> {
                // Reading before writing means an unchanged value triggers no invalidate and no
                // animator call.
                var reference = CircularColorReference(kind.drawable)
                if (reference.get() != progressColor) reference.set(progressColor)
                val trackReference = CircularTrackColorReference(kind.drawable)
                if (trackReference.get() != trackColor) trackReference.set(trackColor)
                var visibleReference = CircularVisibleReference(kind.drawable)
                if (visibleReference.get() != visible) visibleReference.set(visible)
                var fillReference = CircularFillReference(kind.drawable)
                if (fillReference.get() != fill) fillReference.set(fill)
                var progressReference = CircularProgressReference(kind.drawable)
                // The ratio is compared with exact float equality, so any difference at all
                // restarts the sweep animation.
                if (progressReference.get() != ratio) progressReference.set(ratio)
            }

            is Horizontal -> {
                var reference = LinearColorReference(kind.drawable)
                if (reference.get() != progressColor) reference.set(progressColor)
                val trackReference = LinearTrackColorReference(kind.drawable)
                if (trackReference.get() != trackColor) trackReference.set(trackColor)
                var visibleReference = LinearVisibleReference(kind.drawable)
                if (visibleReference.get() != visible) visibleReference.set(visible)
                var progressReference = LinearProgressReference(kind.drawable)
                if (progressReference.get() != ratio) progressReference.set(ratio)
            }
        }
    }
}
