/*
 * Resumes a paused billboard ad by id. It reruns the current page's stored callbacks, reactivates
 * paused elements in the page and its layouts, then marks the ad ACTIVE.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AdResumeAction(private val router: BillboardRouter): (String) -> Unit {
    override fun invoke(adId: String) {
        // An unknown id throws the router's not-found error instead of silently doing nothing.
        val ad = router.onboardAdsHolder.adsById[adId] ?: throw router.notFoundError("Resume")
        when (ad.state) {
            // The trailing also is not a safe call, so it runs even when currentPage() is null; a
            // paused ad with no page still becomes ACTIVE.
            AdLifecycleState.PAUSED -> ad
                .currentPage()
                ?.also { page ->
                    val notifier = page.callbacks
                    Tlog.trace(
                        TAG, LogTag.T_SHOW, "Triggering page resume"
                    )
                    page.adId.also {
                        // Invokes every callback listed under this page's ad id in failedAdsById;
                        // a missing entry runs none.
                        notifier.failedAdsById[it]?.forEach { method -> method() }
                    }
                    page.elements.forEach { element ->
                        when (element.lifecycleState) {
                            // PAUSED elements are refreshed before being set ACTIVE,
                            // ONSCREEN_PAUSED ones are left alone, and every other state gets a
                            // Resume action dispatched.
                            PlayerState.PAUSED -> element.update().also {
                                element.setLifecycleState(PlayerState.ACTIVE)
                            }

                            PlayerState.ONSCREEN_PAUSED -> Unit
                            else -> element.dispatchAction("Resume")
                        }
                    }
                    page.layouts?.elements?.forEach { element ->
                        when (element.lifecycleState) {
                            PlayerState.PAUSED -> element.update().also {
                                element.setLifecycleState(PlayerState.ACTIVE)
                            }

                            PlayerState.ONSCREEN_PAUSED -> Unit
                            else -> element.dispatchAction("Resume")
                        }
                    }
                }
                .also { ad.state = AdLifecycleState.ACTIVE }


            else -> ad.reject("Resume")
        }
    }

}
