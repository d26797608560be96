/*
 * Listens to one rewarded video handler while it loads and turns the SDK's load outcome for a
 * single mediation request id into request-listener callbacks. Success and failure are both moved
 * off the SDK's callback thread onto the CPU executor. Show, close and click events are ignored
 * here because MintegralShowRewardVideoAction installs a different listener on the same handler
 * before it calls show.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class MintegralRewardLoadListener(
    private val adapter: MintegralRewardedAdapter,
    private val requestId: String,
    private val handler: MBRewardVideoHandler,
    private val listener: AdNetworkRequestListener
) : RewardVideoListener {
    /**
     * Success is reported only from the video-loaded callback, not from onLoadSuccess, and it
     * passes the handler, adapter and request id on to RewardLoadSuccessAction.
     */
    override fun onVideoLoadSuccess(ids: MBridgeIds) {
        cpuExecutor(
            RewardLoadSuccessAction(adapter, requestId, handler, listener)
        )
    }

    override fun onLoadSuccess(ids: MBridgeIds) {
        /* no-op */
    }

    /**
     * The failure is reported against this listener's single request id, carrying the SDK's
     * message unchanged.
     */
    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
        cpuExecutor(RequestFailedAction(listener, requestId, message))
    }

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
        /* no-op. handled by MintegralShowRewardVideoListener */
    }

    override fun onAdShow(ids: MBridgeIds) {
        /* no-op. handled by MintegralShowRewardVideoListener */
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        /* no-op. handled by MintegralShowRewardVideoListener */
    }

    override fun onVideoAdClicked(ids: MBridgeIds) {
        /* no-op. handled by MintegralShowRewardVideoListener */
    }

    override fun onVideoComplete(ids: MBridgeIds) {
        /* no-op */
    }

    override fun onEndcardShow(ids: MBridgeIds) {
        /* no-op */
    }
}
