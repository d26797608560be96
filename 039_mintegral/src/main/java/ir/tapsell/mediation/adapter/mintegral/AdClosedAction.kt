/*
 * Reports an interstitial close to the listener. The show is marked COMPLETED when Mintegral's
 * RewardInfo says the view was complete, and SKIPPED otherwise.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdClosedAction(
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: MintegralInterstitialAdapter,
    private val rewardInfo: RewardInfo
) : () -> Unit {

    override fun invoke() {
        // The with block only sets the scope; the state chosen depends on rewardInfo alone.
        listener.onAdClosed(with(adapter.infoAdapter) {
            if (rewardInfo.isCompleteView) {
                AdShowCompletionState.COMPLETED
            } else {
                AdShowCompletionState.SKIPPED
            }
        })
    }
}
