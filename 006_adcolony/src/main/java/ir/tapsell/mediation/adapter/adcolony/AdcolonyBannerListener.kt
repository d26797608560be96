/*
 * Receives AdColony callbacks for a single banner request id and hands each fill, no-fill, click
 * and show to its own task on the CPU executor, with that id attached.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AdcolonyBannerListener(
        private val bannerAdapter: AdcolonyBannerAdapter,
        private val requestId: String,
        private val listener: AdNetworkRequestListener)
    : AdColonyAdViewListener() {
    override fun onRequestFilled(ad: AdColonyAdView) {
        cpuExecutor(BannerRequestFilledTask(bannerAdapter, requestId, ad, listener))
    }

    /**
     * The zone is not passed on; the no-fill task gets only the request listener and the id.
     */
    override fun onRequestNotFilled(zone: AdColonyZone) {
        cpuExecutor(BannerRequestNotFilledTask(listener, requestId))

    }

    override fun onClicked(ad: AdColonyAdView) {
        cpuExecutor(BannerClickedTask(bannerAdapter, requestId))
    }

    override fun onShow(ad: AdColonyAdView) {
        cpuExecutor(BannerShowTask(bannerAdapter, requestId))
    }
}
