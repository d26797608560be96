/*
 * Forwards each rewarded ad state callback to Unity by scheduling a matching action on the CPU
 * executor, so the send does not run inside the callback. Every action carries the component and
 * ad id; close adds the completion state and failure adds the message.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

class RewardedAdListener(
    private val component: MediatorComponent,
    private val adId: String
) : AdStateListener.Rewarded {

    override fun onRewarded() {
        cpuExecutor(RewardedUserAction(component, adId))
    }

    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor(
            RewardedClosedAction(
                component,
                adId,
                completionState,
            )
        )
    }

    override fun onAdImpression() {
        cpuExecutor(RewardedImpressionAction(component, adId))
    }

    override fun onAdClicked() {
        cpuExecutor(RewardedClickedAction(component, adId))
    }

    override fun onAdFailed(message: String) {
        cpuExecutor(RewardedFailedAction(component, adId, message))
    }
}
