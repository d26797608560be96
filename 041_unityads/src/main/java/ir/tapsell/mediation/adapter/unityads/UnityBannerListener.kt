/*
 * Receives Unity's callbacks for one banner load, tagged with a single mediation request id, and
 * moves each onto cpuExecutor. A successful load stores the view in the adapter and reports
 * success, and a failure reports the error code name and message. Clicks and impressions go into
 * the adapter's per-id relays, and leaving the application is only logged.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

class UnityBannerListener(
    private val adapter: UnityBannerAdapter,
    private val id: String,
    private val listener: AdNetworkRequestListener,
    private val request: AdapterRequest.Banner
) : BannerView.IListener {
    override fun onBannerLoaded(bannerAdView: BannerView) {
        cpuExecutor {
            // The view is stored before onSuccess, so a showAd made in response to the success
            // finds it.
            adapter.loadedBannerViews[id] = bannerAdView
            listener.onSuccess(id, emptyList())
        }
    }

    override fun onBannerClick(bannerAdView: BannerView) {
        cpuExecutor {
            adapter.clickSubjects.fetchOrCreate(id).accept(true)
        }
    }

    override fun onBannerShown(bannerAdView: BannerView?) {
        cpuExecutor {
            // Delivered to the impression listener that showAd subscribes for this id.
            adapter.impressionSubjects.fetchOrCreate(id).accept(true)
        }
    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
        cpuExecutor {
            listener.onFailure(id, "${errorInfo.errorCode.name}: ${errorInfo.errorMessage}", emptyList())
        }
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
