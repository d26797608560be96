/*
 * Shows a claimed banner fill inside the given container. The BannerAdapter of the fill's network
 * gets the container, the activity and a listener that reports each event before passing it to
 * stateListener; a fill whose adapter is not a BannerAdapter is not shown, and one whose adapter is
 * not available fails the show.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener

internal class BannerShowCallback(
        private val showCourier: ShowCourier,
        private val bannerContainer: BannerContainer,
        private val adId: String,
        private val activity: Activity,
        private val stateListener: AdStateListener.Banner
) : (AdFillInfo) -> Unit {

    override fun invoke(fillInfo: AdFillInfo) {
        val adShower = showCourier.showHandler
        val adapter = adShower.getAdapterForShow(fillInfo.adNetwork, fillInfo.type, stateListener)
        (adapter as? BannerAdapter)?.showAd(
                fillInfo.requestId,
                bannerContainer,
                fillInfo.options as? AdOptions.Banner,
                activity,
                BaseAdapterListener.BannerAdapterListener(fillInfo, stateListener, adShower.reportManager)
        )
    }
}
