package ir.tapsell.mediation.billboard

import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

import androidx.annotation.RequiresApi

/**
 * WindowInsets.Type and getInsets(Int) need API 30 (R).
 */
@RequiresApi(Build.VERSION_CODES.R)
object DisplayCutoutInsets {
    /**
     * Applies the system bar insets, and the display cutout insets when the top cutout is not
     * horizontally centered, as margins of the given layout.
     */
    fun install(layout: FrameLayout) {
        layout.setOnApplyWindowInsetsListener { view: View, windowInsets: WindowInsets ->
            applyInsets(view, windowInsets)
        }
    }

    private fun applyInsets(
        view: View,
        windowInsets: WindowInsets,
    ) = run {
        val displayCutout = windowInsets.displayCutout
        // When region is true, only system bars are applied and cutout insets are ignored.
        val region =
            if (displayCutout == null || displayCutout.boundingRects.all { it.isEmpty }) {
                // No cutouts found or all the cutout bounding rects are empty
                true
            } else {
                // Check whether the top cutout lies in the middle part of the screen width.
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
                val cutoutCenterX = displayCutout.boundingRectTop.exactCenterX()
                // On a 1080 px wide screen, a top cutout centred between 432 and 648 px counts as
                // centred.
                val isCutoutNearTop =
                    cutoutCenterX in (0.4f * screenWidth)..(0.6f * screenWidth)

                isCutoutNearTop
            }

        // Apply the insets as margins of the view.
        val types =
            if (region) {
                WindowInsets.Type.systemBars()
            } else {
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            }

        // With overlapping types, getInsets gives the larger inset per side.
        val cutoutInsets = windowInsets.getInsets(types)

        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.setMargins(
                cutoutInsets.left,
                cutoutInsets.top,
                cutoutInsets.right,
                cutoutInsets.bottom,
            )
        }

        // Returning CONSUMED stops these insets from reaching child views.
        return@run WindowInsets.CONSUMED
    }
}
