/*
 * Handles Mintegral banner callbacks for one mediation id and runs each one on cpuExecutor. Load
 * outcomes go into the adapter's shared loadStates and bannerAds maps, which is how showAd later
 * finds the loaded view. Clicks and impressions are pushed into the adapter's per-id relays, which
 * showAd subscribes to, and the remaining callbacks are ignored.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class BannerListener(
    private val adapter: MintegralBannerAdapter,
    private val mediationId: String,
    private val requestListener: AdNetworkRequestListener,
    private val bannerView: MBBannerView,
    private val bannerSize: BannerSize
) : BannerAdListener {
    override fun onLoadFailed(ids: MBridgeIds, message: String) = cpuExecutor {
        // A missing state or true lets the failure through. Once the state is false, repeated
        // failures are dropped, and a failure that arrives after a success leaves the state true.
        if (adapter.loadStates[mediationId] != false) {
            requestListener.onFailure(mediationId, message, emptyList())
            if (adapter.loadStates[mediationId] != true) adapter.loadStates[mediationId] = false
        }
    }

    override fun onLoadSuccessed(ids: MBridgeIds) = cpuExecutor {
        // Success is ignored only after a failure has already been recorded for this id.
        if (adapter.loadStates[mediationId] != false) {
            adapter.bannerAds[mediationId] = MintegralBannerAdapter.BannerAd(bannerView, bannerSize)
            requestListener.onSuccess(mediationId, emptyList())
            adapter.loadStates[mediationId] = true
        }
    }

    override fun onClick(ids: MBridgeIds) {
        cpuExecutor { adapter.clickSubjects.fetchOrCreate(mediationId).accept(true) }
    }

    override fun onLogImpression(ids: MBridgeIds) {
        cpuExecutor { adapter.impressionSubjects.fetchOrCreate(mediationId).accept(true) }
    }

    override fun onLeaveApp(ids: MBridgeIds) = Unit
    override fun showFullScreen(ids: MBridgeIds) = Unit
    override fun closeFullScreen(ids: MBridgeIds) = Unit
    override fun onCloseBanner(ids: MBridgeIds) = Unit
}
