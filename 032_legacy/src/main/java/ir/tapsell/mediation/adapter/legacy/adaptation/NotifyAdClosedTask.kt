/*
 * Reports the close of a full-screen ad as COMPLETED or SKIPPED, depending on the completed flag.
 * For rewarded stores it can also grant the reward.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class NotifyAdClosedTask(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val completed: Boolean, private val adStore: FullScreenAdStore
) : () -> Unit {
    override fun invoke() {
        listener.onAdClosed(
            when (completed) {
                true -> AdShowCompletionState.COMPLETED
                else -> AdShowCompletionState.SKIPPED
            }
        )

        // The reward comes after the close callback. It fires only when the ad was completed, the
        // store is rewarded and the listener is a Rewarded one. Otherwise nothing happens.
        if (adStore.adType == AdType.REWARDED && completed)
            (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
    }
}
