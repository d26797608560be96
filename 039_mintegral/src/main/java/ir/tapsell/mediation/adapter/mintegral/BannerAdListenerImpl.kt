/*
 * Receives Mintegral banner load and event callbacks for one mediation request id and runs each on
 * the CPU executor before touching shared adapter state. A successful load stores the view and its
 * size in the adapter's bannerHolders, which showAd reads later. Impressions go into the adapter's
 * per-id relay, which showAd subscribes to. Load failures are handed to a separate action together
 * with the same view and adapter.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class BannerAdListenerImpl(
    private val bannerSize: BannerSize,
    private val bannerView: MBBannerView,
    private val listener: AdNetworkRequestListener,
    private val adapter: MintegralBannerAdapter,
    private val mediationRequestId: String
) : BannerAdListener {

    override fun onLoadFailed(ids: MBridgeIds, message: String) {
        cpuExecutor(MintegralBannerLoadFailAction(
            listener,
            mediationRequestId,
            message,
            adapter,
            bannerView
        ))
    }

    override fun onLoadSuccessed(ids: MBridgeIds) {
        cpuExecutor {
            // The holder is stored before success is reported, so a show that follows success
            // finds it instead of throwing AdNotFoundException.
            adapter.bannerHolders[mediationRequestId] =
                MintegralBannerAd(bannerView, bannerSize)

            listener.onSuccess(mediationRequestId, emptyList())

            // This check stops the id from being added twice if the same request reports success
            // again.
            if (!adapter.loadedIds.contains(mediationRequestId)) {
                adapter.loadedIds.add(mediationRequestId)
            }
        }
    }

    override fun onClick(ids: MBridgeIds) {
        cpuExecutor(MintegralBannerMarkLoadedAction(adapter, mediationRequestId))
    }

    override fun onLogImpression(ids: MBridgeIds) {
        cpuExecutor {
            // fetchOrCreate gives showAd the same relay for this id. The relay keeps the last
            // impression and hands it to a later subscriber as well.
            adapter.impressionSubjects.fetchOrCreate(mediationRequestId).accept(true)
        }
    }

    override fun onLeaveApp(ids: MBridgeIds) = Unit

    override fun showFullScreen(ids: MBridgeIds) = Unit

    override fun closeFullScreen(ids: MBridgeIds) = Unit

    override fun onCloseBanner(ids: MBridgeIds) = Unit

}
