package ir.tapsell.mediation.billboard

import android.view.View
import android.widget.FrameLayout

/**
 * Makes the held ad view visible, redraws it, and adds it to the given layout; if there is no
 * view, nothing happens.
 */
class ShowAdViewAction(
    private val holder: AdViewHolder,
    private val layout: FrameLayout
) : () -> Unit {
    override fun invoke() {
        holder.adView?.apply {
            visibility = View.VISIBLE
            invalidate()
        }
        holder.adView?.let { layout.addView(it) }
    }
}
