/*
 * Drives one page of a billboard ad on a shared trigger scheduler: the owner calls scheduleStart,
 * scheduleCompletion and scheduleTriggers, and each registers callbacks under adId that later
 * notify listeners, set the completed flag, or pause and resume the page's elements. Pausing hands
 * the pause layout to a shared drawer that dims the given ConstraintLayout, and resuming hides
 * that dim layout again. The notifier, element layout manager and pause drawer come from
 * process-wide holders: the first page creates them and later pages reuse them. release destroys
 * all elements and drops the shared dim layout.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import java.util.Objects

internal class AdPage(
    val tag: String,
    private val adId: String,
    val elements: ArrayList<AdElement>,
    val backgroundColor: Int,
    private val startTime: TriggerTime?,
    val pauseLayout: PauseLayout?,
    private val completeTime: TriggerTime
) {

    /**
     * Construction throws TapsellException unless the billboard component is registered, so a page
     * cannot be built before that component exists.
     */
    init {
        if (TapsellInternals.getComponent(BillboardComponent::class.java) == null) {
            throw TapsellException("Unable to find billboard component in ad page")
        }
    }

    private val scheduler: TriggerScheduler = TimingProvider.provideTriggerScheduler()

    /**
     * Reuses the notifier stored in ProgressRelayHolder, or creates one and stores it so every
     * later page shares the same instance.
     */
    private val adStateNotifier: AdStateNotifier =
        ProgressRelayHolder.instance ?: AdStateNotifier().apply {
            ProgressRelayHolder.instance = this
        }

    val viewRegistry: ElementLayoutManager =
        ViewRegistryHolder.instance ?: ElementLayoutManager(
            CoreComponentHolder.coreComponent.context(),
            TimingProvider.provideTriggerScheduler()
        ).apply {
            ViewRegistryHolder.instance = this
        }
    /**
     * The drawer is shared the same way; its layout manager fallback normally finds the instance
     * the viewRegistry initializer above has just stored, so drawer and page use one manager.
     */
    val layoutController: PauseLayoutDrawer =
        PageLayoutControllerHolder.instance ?: PauseLayoutDrawer(
            CoreComponentHolder.coreComponent.context(),
            ViewRegistryHolder.instance ?: ElementLayoutManager(
                CoreComponentHolder.coreComponent.context(),
                TimingProvider.provideTriggerScheduler()
            ).apply {
                ViewRegistryHolder.instance = this
            }
        ).apply {
            PageLayoutControllerHolder.instance = this
        }

    /**
     * Set to true only by the completion callback and never reset here.
     */
    private var isCompleted = false

    fun isCompleted(): Boolean = isCompleted

    private fun notifyPageStarted() {
        adStateNotifier.notify(adId)
    }

    private fun markCompleted() {
        Tlog.debug(
            BillboardLogTags.billboardTag, BillboardLogTags.drawTag, "Ad page was completed.", "Tag" to tag
        )
        isCompleted = true
    }

    private fun pausePage(layout: ConstraintLayout) {
        Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering page pause")
        // Runs every callback stored under this ad's id in pageTriggers before any element changes
        // state.
        adStateNotifier.pageTriggers[adId]?.forEach {
            it()
        }
        // Active elements are paused (onHide) and marked ONSCREEN_PAUSED; every other element
        // logs an invalid state for PauseOnscreen.
        elements.forEach {
            if (it.lifecycleState == LifecycleState.ACTIVE) {
                it.onHide()
                it.updateLifecycleState(LifecycleState.ONSCREEN_PAUSED)
            } else {
                it.logInvalidState("PauseOnscreen")
            }
        }
        pauseLayout?.let { layoutController.draw(it, layout) }
    }

    private fun resumePage() {
        Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering page resume")

        adStateNotifier.resumeTriggers[adId]?.forEach {
            it()
        }
        // Mirrors the pause step: elements paused on screen are reset and marked ACTIVE, the
        // rest log an invalid state for ResumeOnscreen.
        elements.forEach {
            if (it.lifecycleState == LifecycleState.ONSCREEN_PAUSED) {
                it.onReset()
                it.updateLifecycleState(LifecycleState.ACTIVE)
            } else {
                it.logInvalidState("ResumeOnscreen")
            }
        }
        // Active pause-layout elements that are currently APPEARED are shown, marked DISAPPEARED
        // and made invisible; inactive ones log an invalid state for Disappear. With no pause
        // layout the loop runs over an empty list.
        for (element in pauseLayout?.elements ?: arrayListOf()) {
            if (element.lifecycleState == LifecycleState.ACTIVE) {
                if (element.appearanceState == VisibilityChange.APPEARED) {
                    element.onShow()
                    element.updateAppearanceState(VisibilityChange.DISAPPEARED)
                    element.view?.visibility = View.INVISIBLE
                }
            } else {
                element.logInvalidState("Disappear")
            }
        }
        layoutController.dimLayout?.visibility = View.INVISIBLE
    }

    /**
     * Clearing dimLayout affects the shared drawer, so every page using it loses that layout.
     */
    fun release() {
        elements.forEach { it.destroy() }
        pauseLayout?.elements?.forEach { it.destroy() }
        layoutController.dimLayout = null
    }

    /**
     * Pages are equal when adId and tag match, whatever their elements or timing; hashCode hashes
     * the same two fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is AdPage
                && adId == other.adId
                && tag == other.tag
    }

    override fun hashCode(): Int {
        return Objects.hash(adId, tag)
    }

    internal fun scheduleStart() {
        // A page without a start time schedules no start notification.
        startTime ?: return
        scheduler.schedule(
            startTime,
            adId,
            ScheduleMode.DEFAULT
        ) {
            notifyPageStarted()
        }
    }

    internal fun scheduleCompletion() {
        scheduler.schedule(
            completeTime,
            adId,
            ScheduleMode.DEFAULT
        ) {
            markCompleted()
        }
    }

    internal fun scheduleTriggers(layout: ConstraintLayout) {
        // Each pause time and each resume time gets its own callback under adId; the layout passed
        // here is captured for later dimming, and a page without a pause layout schedules none.
        pauseLayout ?: return
        pauseLayout.pauseTimes.forEach { trigger ->
            scheduler.schedule(
                trigger,
                adId,
                ScheduleMode.DEFAULT
            ) {
                pausePage(layout = layout)
            }
        }
        pauseLayout.resumeTimes.forEach { trigger ->
            scheduler.schedule(
                trigger,
                adId,
                ScheduleMode.DEFAULT
            ) {
                resumePage()
            }
        }
    }
}
