/*
 * Turns Mintegral interstitial show callbacks into events on the mediation listener. Each event is
 * handed to the CPU executor as an action object instead of calling the listener directly. Only
 * click, show, close and show-failure are forwarded. Resource, video-complete, end card,
 * reward-close and campaign-load callbacks are ignored.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class MintegralInterstitialListener(
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: MintegralInterstitialAdapter
) : NewInterstitialListener {

    override fun onAdClicked(ids: MBridgeIds) {
        cpuExecutor(AdClickedAction(listener))
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds) {
    }

    override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
    }

    override fun onAdShow(ids: MBridgeIds) {
        // Mintegral's onAdShow is reported to the listener as an impression.
        cpuExecutor(AdImpressionAction(listener))
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        // RewardInfo is passed along so the close can be classed as completed or skipped.
        cpuExecutor(AdClosedAction(listener, adapter, info))
    }

    override fun onShowFail(ids: MBridgeIds, message: String) {
        cpuExecutor(AdFailedAction(listener, message))
    }

    override fun onVideoComplete(ids: MBridgeIds) {
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
    }

    override fun onEndcardShow(ids: MBridgeIds) {
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds) {
    }
}
