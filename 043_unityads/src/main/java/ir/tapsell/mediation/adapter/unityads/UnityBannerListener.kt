/*
 * Receives Unity's callbacks for a single banner load and moves each one onto the CPU executor. A
 * successful load, a click and a failed load are passed to notifier objects together with the ad
 * id, so results reach the adapter and the request listener for the right request. Leaving the app
 * is only logged, with the zone id.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

class UnityBannerListener(
    private val adapter: UnityAdsBannerAdapter,
    private val adId: String,
    private val requestListener: AdNetworkRequestListener,
    private val request: AdapterRequest.Banner
) : BannerView.IListener {

    override fun onBannerLoaded(bannerAdView: BannerView) {
        cpuExecutor(UnityBannerLoadedNotifier(adapter, adId, bannerAdView, requestListener))
    }

    override fun onBannerClick(bannerAdView: BannerView) {
        cpuExecutor(UnityBannerClickNotifier(adapter, adId))
    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
        cpuExecutor(UnityBannerFailureNotifier(requestListener, adId, errorInfo))
    }

    override fun onBannerLeftApplication(bannerView: BannerView) {
        cpuExecutor {
            Tlog.trace(
                "UnityAds",
                "Banner ad has left the application",
                "ZoneId" to request.zoneId
            )
        }
    }

}
