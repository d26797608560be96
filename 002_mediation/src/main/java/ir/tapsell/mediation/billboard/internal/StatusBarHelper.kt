/*
 * Turns the window's insets into margins on a view so its content keeps clear of the system bars
 * and of side display cutouts.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

internal object StatusBarHelper {

    /**
     * Sets the view's margins from the current system insets and consumes them.
     *
     * Strategy:
     *  - A cutout counts only when one of its bounding rects is non-empty.
     *  - The cutout is "centered" when the center X of its top bounding rect
     *    lies between 40% and 60% of the screen width.
     *  - Without a cutout, or with a centered one, only the system bar insets
     *    are used.
     *  - For side cutouts the cutout insets are added to the system bar insets.
     */
    fun applyInsets(view: View, insets: WindowInsets): WindowInsets {
        val cutout = insets.displayCutout
        // A cutout whose rects are all empty is treated as no cutout.
        val cutoutExists = cutout?.boundingRects?.any { !it.isEmpty } == true

        val padInsets = if (cutout == null || !cutoutExists) {
            insets.getInsets(WindowInsets.Type.systemBars())
        } else {
            // The width comes from the system's display metrics, not from the view's window.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels
            // A cutout without a top rect yields an empty rect centered at x 0, so it counts as a
            // side cutout.
            val cx = cutout.boundingRectTop.exactCenterX()

            // Example: a width of 1080 gives the range 432 to 648; a top rect centered at 540 is
            // centered, and one centered at 100 is a side cutout.
            val centered = cx in (screenWidth * 0.4f)..(screenWidth * 0.6f)
            when {
                // Cutout near screen center → system bars only.
                centered -> insets.getInsets(WindowInsets.Type.systemBars())

                // Side cutout → system bars plus the cutout area.
                else -> insets.getInsets(WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout())
            }
        }

        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { mlp ->
            mlp.setMargins(padInsets.left, padInsets.top, padInsets.right, padInsets.bottom)
        }

        // Margins change only for MarginLayoutParams, yet the insets are consumed either way, so
        // children never receive them.
        return WindowInsets.CONSUMED
    }

    fun installInsetsListener(layout: FrameLayout) {
        layout.setOnApplyWindowInsetsListener { v, insets ->
            applyInsets(v, insets)
        }
    }
}
