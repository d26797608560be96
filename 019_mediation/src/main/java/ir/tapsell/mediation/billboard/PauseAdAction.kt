package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

/**
 * Operator that pauses an active ad's current page and its elements.
 *
 * For an active ad this function handles:
 * - Invoking the [PageEvents.rewardCallbacks] for the current page
 * - Pausing all active elements of the page and of its pause layout by calling their
 *   [BillboardElement.onPause] method and transitioning them from
 *   [BillboardElement.LifecycleState2.ACTIVE] to [BillboardElement.LifecycleState2.PAUSED]
 * - Invalidating all other element states that are not [BillboardElement.LifecycleState2.ONSCREEN_PAUSED]
 * - Updating ad state to [AdState.PAUSED]
 *
 * An ad that is not active is invalidated instead.
 *
 * @param errors Helper utility for throwing lifecycle errors if the ad is missing.
 */
internal class PauseAdAction(val errors: AdLifecycleErrors) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = errors.registry.ads[adId] ?: throw AdLifecycleErrors.lifecycleError(errors, "Pause")
        when (ad.state) {
            AdState.ACTIVE -> {}
            else -> {
                ad.invalidate("Pause")
                return
            }
        }
        ad.currentPage()?.also { page ->
            val pageEvents = page.pageEvents
            val pageAdId = page.adId

            Tlog.trace(tag, LogTag.T_SHOW, "Triggering page pause")
            pageEvents.rewardCallbacks[pageAdId]?.forEach { it() }
            for (element in page.elements) {
                when (element.state) {
                    BillboardElement.LifecycleState2.ACTIVE -> {
                        element.onPause()
                        element.state = BillboardElement.LifecycleState2.PAUSED
                    }
                    BillboardElement.LifecycleState2.ONSCREEN_PAUSED -> {}
                    else -> element.invalidate("Pause")
                }
            }
            page.pauseLayout?.elements?.forEach {
                when (it.state) {
                    BillboardElement.LifecycleState2.ACTIVE -> {
                        it.onPause()
                        it.state = BillboardElement.LifecycleState2.PAUSED
                    }
                    BillboardElement.LifecycleState2.ONSCREEN_PAUSED -> {}
                    else -> it.invalidate("Pause")
                }
            }
        }
        ad.state = AdState.PAUSED
    }
}
