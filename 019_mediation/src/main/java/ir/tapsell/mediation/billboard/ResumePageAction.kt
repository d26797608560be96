/*
 * Resumes a paused billboard ad by id by firing the current page's dismiss callbacks and reviving
 * its page and pause-layout elements, then marks the ad ACTIVE.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

internal class ResumePageAction(
    private val errors: AdLifecycleErrors,
) : (String) -> Unit {
    override fun invoke(adId: String) {
        // An unknown id throws the error built by missingAd.
        val ad = errors.registry.ad(adId)
            ?: throw errors.missingAd("Resume")

        if (ad.state != AdState.PAUSED) {
            // An ad that is not paused only receives the "Resume" event, and its state is left
            // unchanged.
            ad.handleEvent("Resume")
            return
        }

        val page = ad.currentPage()
        if (page != null) {
            val pageEvents = page.pageEvents
            val pageId = page.adId
            Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW_4, "Triggering page resume")

            pageEvents.dismissCallbacks[pageId]?.forEach { it() }

            for (element in page.elements) {
                when (element.lifecycleState) {
                    BillboardElement.LifecycleState.PAUSED -> {
                        // A paused element is torn down and moved to ACTIVE instead of being
                        // resumed, and ONSCREEN_PAUSED elements are left as they are.
                        element.onDestroy()
                        element.transitionTo(BillboardElement.LifecycleState.ACTIVE)
                    }
                    BillboardElement.LifecycleState.ONSCREEN_PAUSED -> Unit
                    else -> element.onResume("Resume")
                }
            }

            page.pauseLayout?.elements?.forEach { element ->
                when (element.lifecycleState) {
                    BillboardElement.LifecycleState.PAUSED -> {
                        element.onDestroy()
                        element.transitionTo(BillboardElement.LifecycleState.ACTIVE)
                    }
                    BillboardElement.LifecycleState.ONSCREEN_PAUSED -> Unit
                    else -> element.onResume("Resume")
                }
            }
        }

        // This is also reached when there is no current page, so the ad becomes ACTIVE with
        // nothing resumed.
        ad.state = AdState.ACTIVE
    }
}
