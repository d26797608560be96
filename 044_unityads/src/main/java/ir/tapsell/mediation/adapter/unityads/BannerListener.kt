/*
 * Relays Unity banner callbacks to the mediation side, keyed by the zoneId this listener was built
 * with. Load outcomes go to the request listener, and clicks and impressions go to the adapter's
 * per-zone subjects obtained through fetchOrCreate.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class BannerListener(
    private val adapter: UnityBannerAdapter,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
    private val bannerRequest: AdapterRequest.Banner
) : BannerView.IListener {

    override fun onBannerLoaded(bannerAdView: BannerView) = cpuExecutor {
        // The view is stored before onSuccess so it is already in bannerViews when the listener
        // reacts; a second load for the same zoneId replaces the earlier entry.
        adapter.bannerViews[zoneId] = bannerAdView
        listener.onSuccess(zoneId, emptyList())
    }

    override fun onBannerFailedToLoad(
        bannerAdView: BannerView,
        errorInfo: BannerErrorInfo
    ) = cpuExecutor {
        // The failure text joins the error code name and the message, so code C with message m
        // gives "C: m".
        listener.onFailure(zoneId, "${errorInfo.errorCode.name}: ${errorInfo.errorMessage}", emptyList())
    }

    override fun onBannerClick(bannerAdView: BannerView) = cpuExecutor {
        adapter.clickSubjects.fetchOrCreate(zoneId).accept(true)
    }

    override fun onBannerLeftApplication(bannerView: BannerView) = cpuExecutor {
        Tlog.trace(UnityAdsLog.TAG, "Banner ad has left the application", "ZoneId" to bannerRequest.zoneId)
    }

    /**
     * Unlike the other callbacks, this one is not wrapped in cpuExecutor, so the impression is
     * pushed on the thread that calls it.
     */
    override fun onBannerShown(view: BannerView?) {
        adapter.impressionSubjects.fetchOrCreate(zoneId).accept(true)
    }
}
