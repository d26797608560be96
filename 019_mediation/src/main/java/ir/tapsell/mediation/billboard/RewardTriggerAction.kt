/*
 * Sends an ad's id to the reward relay once every reward page id is among its completed page ids;
 * an unknown ad does nothing, and an empty reward page list always qualifies.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

class RewardTriggerAction(private val dependencies: BillboardDependencies2) : (String) -> Unit {
    override fun invoke(adId: String) {
        dependencies.onboardAdsHolder.adsById[adId]?.let { billboardAd ->
            val pagesWithSeen = billboardAd.pageData.pages
                .filter { it.completed }
                .map { it.id }
            if (pagesWithSeen.containsAll(billboardAd.pageData.rewardPages)) {
                Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad reward")
                dependencies.adStateNotifier.rewardRelay.accept(adId)
            }
        }
    }
}
