/*
 * Listens to a rewarded video handler while it is shown and forwards show failure, display, click
 * and close to the ad state listener, each through a small action run on the CPU executor. Load
 * and completion callbacks are ignored by this listener.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class MintegralShowRewardVideoListener(
    private val listener: AdapterAdStateListener.Rewarded,
    private val adapter: MintegralRewardedAdapter,
) : RewardVideoListener {
    override fun onVideoLoadSuccess(ids: MBridgeIds) {
        /* no-op */
    }

    override fun onLoadSuccess(ids: MBridgeIds) {
        /* no-op */
    }

    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
        /* no-op */
    }

    override fun onShowFail(ids: MBridgeIds, message: String) {
        cpuExecutor(MintegralAdFailAction(listener, message))
    }

    override fun onAdShow(ids: MBridgeIds) {
        cpuExecutor(MintegralAdImpressionAction(listener))
    }

    /**
     * The close carries the SDK's reward info, from which MintegralAdClosedAction chooses between
     * COMPLETED with a reward and SKIPPED without one.
     */
    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        cpuExecutor(
            MintegralAdClosedAction(listener, adapter, info)
        )
    }

    override fun onVideoAdClicked(ids: MBridgeIds) {
        cpuExecutor(MintegralAdClickedAction(listener))
    }

    /**
     * Completion is not reported here; whether the user earned the reward is read from the reward
     * info when the ad closes.
     */
    override fun onVideoComplete(ids: MBridgeIds) {
        /* no-op */
    }

    override fun onEndcardShow(ids: MBridgeIds) {
        /* no-op */
    }

}
