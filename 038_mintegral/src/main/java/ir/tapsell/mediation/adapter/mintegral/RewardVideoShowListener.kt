/*
 * Show-phase listener that showAd sets on a loaded handler. It forwards impression, click, failure
 * and close events to the mediation ad state listener, each through cpuExecutor. Load callbacks do
 * nothing because the handler has already loaded.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class RewardVideoShowListener(
        val videoListener: AdapterAdStateListener.RewardedVideo,
        val adapter: MintegralRewardedVideoAdapter
) : RewardVideoListener {

    override fun onAdShow(ids: MBridgeIds) {
        cpuExecutor {
            videoListener.onAdImpression()
        }
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        cpuExecutor {
            // The close is reported first, with a completion state derived from whether the video
            // was fully viewed. Only a complete view then triggers onRewarded, so a skipped video
            // closes without a reward.
            videoListener.onAdClosed(adapter.infoAdapter.getShowCompletionState(info.isCompleteView))
            if (info.isCompleteView) {
                videoListener.onRewarded()
            }
        }
    }

    override fun onShowFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            videoListener.onAdFailed(message)
        }
    }

    override fun onLoadSuccess(ids: MBridgeIds) {
        // We are not loading anything.
    }

    override fun onVideoAdClicked(ids: MBridgeIds) {
        cpuExecutor {
            videoListener.onAdClicked()
        }
    }

    override fun onVideoComplete(ids: MBridgeIds) {
        // Nothing to do here.
    }

    override fun onEndcardShow(ids: MBridgeIds) {
        // Nothing to do here.
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds) {
        // We are not loading anything.
    }

    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
        // We are not loading anything.
    }

}
