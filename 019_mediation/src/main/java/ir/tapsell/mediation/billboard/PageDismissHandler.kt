/*
 * Called with an ad id when a page ends. It looks the ad up in errors.registry.adsById and throws
 * errors.create("PageDismiss") if the id is missing. On the last page it emits the id on the
 * notifier's closeRelay and then calls dismiss. Otherwise it releases and destroys the current
 * page's elements and pause elements, hides their views, and draws the next page the same way
 * drawPage does. The ad must be ACTIVE, or IllegalAdStateException is thrown.
 */
package ir.tapsell.mediation.billboard

import android.view.View
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

class PageDismissHandler(
    private val errors: AdLifecycleErrors
) : (String) -> Unit {

    override fun invoke(adId: String) {
        val adView = errors.registry.adsById[adId]
            ?: throw errors.create("PageDismiss")

        adView.run {
            check(state == AdState.ACTIVE) {
                throw IllegalAdStateException("Received next page draw call for a $state ad")
            }

            // A cursor equal to the page count means the last page is showing; for example, 3
            // pages with the cursor at 3.
            if (adData.pages.size == pageCursor) {
                with(notifier) {
                    val adId = adData.adId
                    Tlog.trace(BillboardLogTags.mainTag, LogTag.T_SHOW, "Triggering ad dismiss")
                    // The close is emitted before the ad's own dismiss runs.
                    closeRelay.accept(adId)
                }
                dismiss()
            } else {
                // Destroy old elements
                currentPage()?.run {
                    elements.forEach {
                        // Elements already DESTROYED are only logged, so a repeated call never
                        // releases the same element twice.
                        if (it.lifecycleState != BillboardElement.LifecycleState2.DESTROYED) {
                            it.release()
                            it.transitionTo(BillboardElement.LifecycleState2.DESTROYED)
                            it.view?.visibility = View.GONE
                            // Clearing the view reference keeps the destroyed element from holding
                            // the hidden view.
                            it.view = null
                        } else {
                            it.logInvalidState("Destroy")
                        }
                    }

                    // Destroy pause elements
                    pauseLayoutHolder.run {
                        pauseLayout?.elements?.forEach {
                            if (it.lifecycleState != BillboardElement.LifecycleState2.DESTROYED) {
                                it.release()
                                it.transitionTo(BillboardElement.LifecycleState2.DESTROYED)
                                it.view?.visibility = View.GONE
                                it.view = null
                            } else {
                                it.logInvalidState("Destroy")
                            }
                        }

                        // Clears the pause holder's layout once its elements are destroyed.
                        layout = null
                    }
                }

                // Move onto next
                val page = if (pageCursor < adData.pages.size)
                    adData.pages[pageCursor++] else null
                // Draw next page
                page?.run {
                    layout?.setBackgroundColor(pageIndex)

                    viewFactory.attachElements(layout, elements)
                    layout?.run { animate(this) }

                    startTiming()
                    scheduleDismiss()
                }

                // The ad stays ACTIVE so that the next page-dismiss call passes the state check.
                state = AdState.ACTIVE
            }
        }
    }
}
