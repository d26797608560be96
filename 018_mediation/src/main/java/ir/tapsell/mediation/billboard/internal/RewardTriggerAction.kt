/*
 * Grants the reward for a billboard ad once all of its reward pages are completed, by pushing the
 * ad id into the notifier's relay.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class RewardTriggerAction(private val rewardedContext: RewardedAdContext) : (String) -> Unit {
    override fun invoke(adId: String) {
        with(rewardedContext) {
            onboardAdsHolder.adsById[adId]?.also { ad ->
                // The reward is granted only once every reward page has been completed
                val completedPageIds = ad.adData.pages.filter { it.completed }.map { it.adId }
                val allRewardedPages = ad.adData.rewardPages
                // Reward pages [a, b] with only a completed produce no reward. With no reward
                // pages at all, containsAll is true and the reward fires at once.
                if (completedPageIds.containsAll(allRewardedPages)) {
                    Tlog.trace(BillboardLog.TAG, LogTag.T_SHOW, "Triggering ad reward")
                    adStateNotifier.nativeRequestRelay.accept(adId)
                }
            }
        }
    }
}
