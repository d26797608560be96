/*
 * Bridges Mintegral interstitial load callbacks for one mediation request id to the mediation
 * request listener, running each on the CPU executor. Only the two resource-load callbacks act,
 * and every other callback is a no-op. On success the handler is registered in the adapter's
 * handlers map under the id and then success is reported. On failure Mintegral's message is passed
 * through unchanged with an empty list.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class InterstitialListenerImpl(
    private val adapter: MintegralInterstitialAdapter,
    private val mediationRequestId: String,
    private val handler: MBNewInterstitialHandler,
    private val listener: AdNetworkRequestListener
) : NewInterstitialListener {

    override fun onResourceLoadSuccess(ids: MBridgeIds) {
        cpuExecutor {
            // The handler is registered first, so it is already in the map when success is
            // reported.
            adapter.handlers[mediationRequestId] = handler
            listener.onSuccess(mediationRequestId, emptyList())
        }
    }

    override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onFailure(
                mediationRequestId,
                message,
                emptyList()
            )
        }
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds) = Unit

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) = Unit

    override fun onAdShow(ids: MBridgeIds) = Unit

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) = Unit

    override fun onAdClicked(ids: MBridgeIds) = Unit

    override fun onVideoComplete(ids: MBridgeIds) = Unit

    override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) = Unit

    override fun onEndcardShow(ids: MBridgeIds) = Unit

}
