/*
 * Draws a pause overlay: a full-size dimmed ConstraintLayout added over the container that holds
 * the pause layout's elements. The first draw builds the dim layout and keeps it. Later draws only
 * make it visible again and appear its elements again.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import kotlin.math.roundToInt

internal class PauseLayoutDrawer(private val context: Context,
                                 val layoutDrawHelper: ElementLayoutManager) {

    var dimLayout: ConstraintLayout? = null

    fun draw(pauseLayout: PauseLayout, container: ConstraintLayout) {

        // When a dim layout already exists, the return exits draw, so no second overlay is added
        // and no new id or color is set.
        val innerDimLayout = dimLayout?.also {
            it.visibility = View.VISIBLE
            pauseLayout.elements.forEach { pauseElement ->
                pauseElement.appear(context)
            }
            return
        } ?: ConstraintLayout(context)

        innerDimLayout.id = ConstraintLayout.generateViewId()

        // Black with an alpha taken from the dim amount, 0.5 when it is out of range
        val background = try {
            // Out-of-range amounts fall back to 0.5: 0.5 times 255 is 127.5, which rounds to 128,
            // hex "80", giving "#80000000".
            var alpha = if (pauseLayout.dimAmount in 0.0..1.0)
                pauseLayout.dimAmount else 0.5F

            // Pads a single hex digit, so a dim amount of 0.02 gives 5.1, rounds to 5, and "5"
            // becomes "05".
            val alphaHex = alpha.times(255).roundToInt().toString(16).run {
                (if (this.length < 2) "0" else "") + this
            }

            Color.parseColor("#${alphaHex}000000")
        } catch (exception: IllegalArgumentException) {
            Tlog.error(
                LogTag.T_UTILS,
                "Error trying to parse dim background color",
                exception
            )
            Color.GRAY
        }

        innerDimLayout.setBackgroundColor(background)

        // Raises the overlay above its sibling views.
        innerDimLayout.elevation = 25F

        dimLayout = innerDimLayout

        container.addView(
            innerDimLayout,
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        layoutDrawHelper.attachElements(innerDimLayout, pauseLayout.elements)
    }
}
