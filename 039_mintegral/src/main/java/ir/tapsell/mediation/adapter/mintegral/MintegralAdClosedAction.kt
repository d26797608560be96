/*
 * Reports the end of a rewarded ad by mapping the reward info's complete-view flag to a completion
 * state, sending the close, and sending the reward after it only when the view was complete.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.RewardInfo

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class MintegralAdClosedAction(
    private val listener: AdapterAdStateListener.Rewarded,
    private val adapter: MintegralRewardedAdapter,
    private val rewardInfo: RewardInfo,
) : () -> Unit {
    override fun invoke() {
        val completionState = if (rewardInfo.isCompleteView) {
            AdShowCompletionState.COMPLETED
        } else {
            AdShowCompletionState.SKIPPED
        }

        listener.onAdClosed(completionState)
        // The reward always follows the close, so a listener sees onAdClosed(COMPLETED) before
        // onRewarded, while a skipped ad closes with SKIPPED and earns no reward.
        if (rewardInfo.isCompleteView) {
            listener.onRewarded()
        }
    }

}
