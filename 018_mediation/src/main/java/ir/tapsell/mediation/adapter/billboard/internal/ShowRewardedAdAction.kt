/*
 * Shows a rewarded ad through the show courier. Only when that call returns true does it register
 * the listener and attach the dismiss and reward handlers for the ad id; otherwise the failure
 * goes out on cpuExecutor through RewardedMissingAdAction.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

class ShowRewardedAdAction(private val adapter: BillboardRewardedAdapter,
                           private val adId: String,
                           private val listener: AdapterAdStateListener.Rewarded) : () -> Unit {
    override fun invoke() {
        if (adapter.showCourier.showRewardedAd(adId)) {
            val listenerNotifier = adapter.listenerNotifier
            listenerNotifier.registerListener(adId, listener)
            // The handlers are keyed by the billboard ad id, the same id the listener was
            // registered under just before.
            listenerNotifier.rewardNotifier.onDismiss(adId, CompletionStateTask(listenerNotifier, adId, listener))
            listenerNotifier.rewardNotifier.onReward(adId, RewardAction(listener))
        } else {
            cpuExecutor(RewardedMissingAdAction(listener))
        }
    }
}
