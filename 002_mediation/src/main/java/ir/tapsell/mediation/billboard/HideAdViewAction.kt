package ir.tapsell.mediation.billboard

import android.view.View

/**
 * Hides the held ad view, if there is one, by setting it to GONE and redrawing it.
 */
class HideAdViewAction(private val holder: AdViewHolder) : () -> Unit {
    override fun invoke() {
        holder.adView?.apply {
            visibility = View.GONE
            invalidate()
        }
    }
}
