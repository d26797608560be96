/*
 * Receives banner events from Unity Ads for one placement and forwards them to the mediation
 * layer. A loaded banner is stored in the adapter's bannerViews under placementId before success
 * is reported, so whoever handles success can already find the view. Shown and click events are
 * recorded in the adapter's per-placement state maps instead of going to the request listener.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class UnityBannerListener(
    private val adapter: UnityAdsAdapter,
    private val placementId: String,
    private val listener: AdNetworkRequestListener,
    private val bannerRequest: AdapterRequest.Banner
) : BannerView.IListener {
    override fun onBannerLoaded(bannerAdView: BannerView) {
        cpuExecutor {
            adapter.bannerViews[placementId] = bannerAdView
            listener.onSuccess(placementId, emptyList())
        }
    }

    override fun onBannerShown(bannerAdView: BannerView?) {
        // Unlike the other callbacks, this runs directly rather than through cpuExecutor.
        adapter.shownState.fetchOrCreate(placementId).accept(true)
    }

    override fun onBannerClick(bannerAdView: BannerView) {
        cpuExecutor {
            adapter.clickState.fetchOrCreate(placementId).accept(true)
        }
    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) {
        cpuExecutor {
            // Failure text joins the error code name and the message, so a code named NAME with
            // message m gives "NAME: m".
            listener.onFailure(
                placementId,
                "${errorInfo.errorCode.name}: ${errorInfo.errorMessage}",
                emptyList()
            )
        }
    }

    override fun onBannerLeftApplication(bannerView: BannerView) {
        cpuExecutor {
            Tlog.trace(
                LogTags.tag, "Banner ad has left the application",
                "ZoneId" to bannerRequest.zoneId
            )
        }
    }
}
