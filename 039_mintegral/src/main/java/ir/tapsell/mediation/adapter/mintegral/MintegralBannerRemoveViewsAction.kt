/*
 * Clears every child view from a banner container when run, which detaches any banner currently
 * shown in it.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class MintegralBannerRemoveViewsAction(
    private val container: BannerContainer
) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }

}
