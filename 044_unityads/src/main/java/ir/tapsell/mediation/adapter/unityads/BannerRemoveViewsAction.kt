package ir.tapsell.mediation.adapter.unityads

import android.view.ViewGroup

import ir.tapsell.mediation.ad.views.banner.BannerContainer

/**
 * Treats the container as a ViewGroup. A container that is not one throws ClassCastException.
 */
internal class BannerRemoveViewsAction(
    private val container: BannerContainer
) : () -> Unit {
    override fun invoke() {
        (container as ViewGroup).removeAllViews()
    }
}
