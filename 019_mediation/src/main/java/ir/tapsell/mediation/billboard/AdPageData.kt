/*
 * Models a billboard ad as a list of pages and drives the timed behavior of each page. An
 * AdPageData groups the pages, reward page names and callbacks for one ad id. Each Page gets its
 * scheduler, event relays, view factory and shared pause-layout holder from the
 * BillboardComponents registered with TapsellInternals. Its schedule methods register TriggerTime
 * callbacks that later call the companion functions. scheduleLayout pairs pausePage, which shows a
 * dim overlay and moves page elements to ONSCREEN_PAUSED, with resumePage, which hides the overlay
 * and returns them to ACTIVE; scheduleDismiss and scheduleComplete lead to dismissPage and
 * markCompleted.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TimingScheduler.ViewTriggerBase
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import java.util.Objects
import kotlin.math.roundToInt

class AdPageData(
    val id: String,
    val type: AdType,
    val pages: List<Page>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>
) {
    class Page(
        val tag: String,
        val adId: String,
        val elements: List<BillboardElement>,
        val pageIndex: Int,
        val dismissAfter: TriggerTime?,
        val pauseLayout: PauseLayout?,
        val completeTime: TriggerTime
    ) {
        /**
         * The component is resolved when the Page is constructed, so building a Page before
         * BillboardComponents is registered throws TapsellException, and the fields below never
         * see a null component.
         */
        val pageComponent = TapsellInternals.getComponent(BillboardComponents::class.java)
            ?: throw TapsellException("Unable to find billboard component in ad page")
        val timingScheduler = pageComponent.getTimingComponent()
        val pageEvents = pageComponent.getPageEvents()
        val viewFactory = pageComponent.getViewFactory()
        /**
         * The holder comes from the component, so its overlay layout is shared with other readers
         * of the same holder and outlives a single pause/resume cycle.
         */
        val pauseLayoutHolder = pageComponent.getPauseLayoutHolder()

        /**
         * Starts false and is set to true only by markCompleted, once completeTime fires.
         */
        var completed = false;

        /**
         * Without dismissAfter nothing is scheduled, so timing here never dismisses the page.
         */
        fun scheduleDismiss() {
            dismissAfter?.let {
                timingScheduler.schedule(
                    it,
                    adId,
                    ViewTriggerBase.VIEW_AND_TIMED
                ) {
                    dismissPage(this@Page)
                }
            }
        }

        fun scheduleComplete() {
            timingScheduler.schedule(completeTime, adId, ViewTriggerBase.VIEW_AND_TIMED) {
                markCompleted(this@Page)
            }
        }

        /**
         * Each appearTime entry schedules its own pause and each dismissTime entry its own resume,
         * so the lists are not paired: two appear times and one dismiss time give two pauses and
         * one resume. Inside the lambdas, this is the Page and it is the PauseLayout.
         */
        fun scheduleLayout(pageContainerLayout: ConstraintLayout) {
            pauseLayout?.let {
                for (waitingTime in it.appearTime)
                    timingScheduler.schedule(waitingTime, adId, ViewTriggerBase.VIEW) {
                        pausePage(this, it, pageContainerLayout)
                    }
                for (waitingTime in it.dismissTime) {
                    timingScheduler.schedule(waitingTime, adId, ViewTriggerBase.VIEW) {
                        resumePage(this, it)
                    }
                }
            }
        }

        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: List<BillboardElement>
        )

        /**
         * Identity is adId plus tag only, so two pages with the same pair but different elements
         * or timings compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Page)
                return false

            return other.adId == this.adId && other.tag == this.tag
        }

        /**
         * Hashes the same two fields as equals, so equal pages land on the same key in maps and
         * sets.
         */
        override fun hashCode(): Int {
            return Objects.hash(adId, tag)
        }

        companion object {
            internal fun dismissPage(page: Page) {
                Tlog.trace(
                    BillboardLogTags.javascriptTag,
                    LogTag.T_SHOW,
                    "Triggering page dismiss"
                )
                // Dismissal is signalled by pushing the ad id into errorRelay.
                page.pageEvents.errorRelay.accept(page.adId)
            }

            internal fun markCompleted(page: Page) {
                Tlog.debug(
                    BillboardLogTags.javascriptTag, BillboardLogTags.drawTag,
                    "Ad page was completed.",
                    "Tag" to page.tag
                )
                page.completed = true
            }

            internal fun pausePage(
                page: Page, pauseLayout: PauseLayout,
                pageContainerLayout: ConstraintLayout
            ) {
                val adEvents = page.pageEvents
                Tlog.trace(
                    BillboardLogTags.javascriptTag,
                    LogTag.T_SHOW,
                    "Triggering page pause"
                )
                // Reward callbacks registered for this ad id run on every pause, and a missing
                // entry is skipped.
                adEvents.rewardCallbacks[page.adId]?.forEach { it.invoke() }

                // Only ACTIVE elements move to ONSCREEN_PAUSED; any other state is reported
                // through onUnexpectedEvent and left unchanged.
                for (element in page.elements) {
                    if (element.lifecycleState == BillboardElement.LifecycleState2.ACTIVE) {
                        element.onResume()
                        element.transition(BillboardElement.LifecycleState2.ONSCREEN_PAUSED)
                    } else {
                        element.onUnexpectedEvent("PauseOnscreen")
                    }
                }

                val layoutHolder = page.pauseLayoutHolder

                // After the first pause the holder keeps the overlay. Later pauses only make it
                // visible again and give the current pause elements the holder's context, without
                // attaching them to a new layout.
                if (layoutHolder.layout != null) {
                    layoutHolder.layout!!.visibility = View.VISIBLE
                    for (element in pauseLayout.elements) {
                        element.attachContext(layoutHolder.context)
                    }
                } else {
                    // On the first pause, build a full-size overlay, store it in the holder and
                    // attach the pause elements to it.
                    val resultLayout = ConstraintLayout(layoutHolder.context).apply {
                        id = ConstraintLayout.generateViewId()
                    }

                    // Black overlay whose alpha comes from the dim level (0.5 when out of range)
                    val bgColor: Int = try {
                        val dimLevel: Float = if (pauseLayout.windowDimLevel in 0.0..1.0) {
                            pauseLayout.windowDimLevel
                        } else {
                            0.5f
                        }

                        // For example, dim 0.3 gives 76.5, which rounds to 77, hex 4d and color
                        // #4d000000. Dim 0.02 gives 5, hex 5, padded to 05. An out-of-range 1.5
                        // falls back to 0.5, which gives 128 and hex 80.
                        val alpha: Int = (dimLevel * 255).roundToInt()
                        var alphaHex: String = Integer.toHexString(alpha)
                        if (alphaHex.length < 2) {
                            alphaHex = "0" + alphaHex
                        }
                        Color.parseColor("#${alphaHex}000000")
                    } catch (e: IllegalArgumentException) {
                        Tlog.error(
                            ir.tapsell.core.LogTag.T_UTILS,
                            "Error trying to parse dim background color",
                            e
                        )
                        Color.GRAY
                    }
                    resultLayout.setBackgroundColor(bgColor)
                    // Elevation 25 draws the overlay above sibling views in the page container
                    // that have a lower elevation.
                    resultLayout.elevation = 25f
                    layoutHolder.layout = resultLayout
                    pageContainerLayout.addView(
                        resultLayout,
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    layoutHolder.layoutDrawHelper.attachElements(resultLayout, pauseLayout.elements)
                }
            }

            internal fun resumePage(page: Page, pauseLayout: PauseLayout) {
                val adEvents = page.pageEvents
                Tlog.trace(
                    BillboardLogTags.javascriptTag,
                    LogTag.T_SHOW,
                    "Triggering page resume"
                )
                // Dismiss callbacks registered for this ad id run on every resume.
                adEvents.dismissCallbacks[page.adId]?.forEach { it.invoke() }

                // This mirrors pausePage: only ONSCREEN_PAUSED elements go back to ACTIVE.
                for (element in page.elements) {
                    if (element.lifecycleState == BillboardElement.LifecycleState2.ONSCREEN_PAUSED) {
                        element.onDestroy()
                        element.transition(BillboardElement.LifecycleState2.ACTIVE)
                    } else {
                        element.onUnexpectedEvent("ResumeOnscreen")
                    }
                }

                val layoutHolder = page.pauseLayoutHolder

                // Pause-layout elements that are ACTIVE and APPEARED are hidden and marked
                // DISAPPEARED. ACTIVE ones that have not appeared are left as they are, and other
                // states are reported.
                for (element in pauseLayout.elements) {
                    if (element.lifecycleState == BillboardElement.LifecycleState2.ACTIVE) {
                        if (element.appearanceState == BillboardElement.Appearance.APPEARED) {
                            element.onPause()
                            element.changeAppearance(BillboardElement.Appearance.DISAPPEARED)
                            element.view?.visibility = View.INVISIBLE
                        }
                    } else {
                        element.onUnexpectedEvent("Disappear")
                    }
                }

                // The overlay is hidden, not removed, so the next pausePage can reuse it; the null
                // check covers a resume that comes before any pause has built the overlay.
                layoutHolder.layout?.visibility = View.INVISIBLE
            }
        }
    }
}
