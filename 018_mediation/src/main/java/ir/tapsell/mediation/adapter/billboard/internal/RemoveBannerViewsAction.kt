/*
 * Runnable action that empties a banner container by removing all of its child views.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer

class RemoveBannerViewsAction(private val container: BannerContainer) : () -> Unit {

    override fun invoke() {
        container.removeAllViews()
    }
}
