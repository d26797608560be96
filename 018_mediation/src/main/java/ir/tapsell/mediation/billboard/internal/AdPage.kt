/*
 * Holds one billboard page's elements and, on request, registers timed triggers with a shared
 * scheduler that dismiss the page, mark it completed, or pause and resume it behind an overlay.
 * The scheduler, state notifier, session and layout context all come from the billboard component
 * when the page is built. Pausing moves ACTIVE elements to ONSCREEN_PAUSED and shows a dim
 * overlay, which is created and drawn the first time. Resuming reverses this and hides the
 * overlay. The overlay layout lives in the shared LayoutContext, so later pauses reuse it.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import java.util.Objects
import kotlin.math.roundToInt

internal class AdPage(
    val tag: String,
    val adId: String,
    val elements: ArrayList<BillboardElement>,
    val index: Int,
    val dismissTime: TriggerTime?,
    val pauseLayout: PauseLayout?,
    val completeTime: TriggerTime
) {
    /**
     * Two pages are equal when adId and tag match, whatever their elements, index or timings;
     * hashCode below hashes the same two fields to keep the contract.
     */
    override fun equals(other: Any?): Boolean {
        return other is AdPage && adId == other.adId && tag == other.tag
    }

    override fun hashCode(): Int {
        return Objects.hash(adId, tag)
    }

    val timingScheduler: TriggerScheduler
    val callbacks: AdStateNotifier
    val session: PageSession
    val pauseState: LayoutContext
    /**
     * Set to true only by the complete trigger and never reset here; ClosureHandler reads this
     * flag for every page of the ad.
     */
    var completed: Boolean = false

    /**
     * Throws TapsellException when the billboard component is not registered, so a page cannot be
     * built before that component exists.
     */
    init {
        val component =
            TapsellInternals.getComponent(BillboardComponent::class.java) as BillboardComponent?
                ?: throw TapsellException("Unable to find billboard component in ad page")
        timingScheduler = component.provideTiming()
        callbacks = component.provideAdStateNotifier()
        session = component.provideSession()
        pauseState = component.provideLayoutContext()
    }

    /**
     * Does nothing when dismissTime is null; when the trigger fires, the adId is pushed to
     * dismissRequests.
     */
    fun scheduleDismiss() {
        dismissTime?.let {
            timingScheduler.schedule(it, adId, TriggerMode.DEFAULT) {
                pageDismiss()
            }
        }
    }

    private fun pageDismiss() {
        Tlog.trace(
            TAG,
            LogTag.T_SHOW,
            "Triggering page dismiss"
        )
        callbacks.dismissRequests.accept(adId)
    }

    fun scheduleComplete() {
        timingScheduler.schedule(completeTime, adId, TriggerMode.DEFAULT) {
            markCompleted()
        }
    }

    private fun markCompleted() {
        Tlog.debug(TAG, drawTag, "Ad page was completed.", "Tag" to tag)
        completed = true
    }

    /**
     * Does nothing without a pauseLayout. Each pause time schedules a pause and each of the
     * layout's dismiss times schedules a resume. constraintLayout is kept in the closure because
     * the first pause adds the overlay to it.
     */
    fun scheduleLayoutTriggers(constraintLayout: ConstraintLayout) {
        pauseLayout?.let {
            it.pauseTimes.forEach { triggerTime ->
                timingScheduler.schedule(triggerTime, adId, TriggerMode.DEFAULT_TOUCH_HANDLER) {
                    pausePage(it, constraintLayout)
                }
            }
            it.dismissTime.forEach { triggerTime ->
                timingScheduler.schedule(triggerTime, adId, TriggerMode.DEFAULT_TOUCH_HANDLER) {
                    resumePage(it)
                }
            }
        }
    }

    /**
     * Runs the resume actions stored for this adId, then returns paused page elements to ACTIVE.
     * It then hides any overlay element that is ACTIVE and APPEARED, and finally the overlay
     * itself.
     */
    private fun resumePage(pauseLayout: PauseLayout) {
        Tlog.trace(
            TAG,
            LogTag.T_SHOW,
            "Triggering page resume"
        )
        callbacks.resumeActions[adId]?.forEach { action ->
            action()
        }
        elements.forEach {
            with(it) {
                // Any element not ONSCREEN_PAUSED, for example on a second resume with no pause
                // between, is reported as invalid and left unchanged.
                if (lifecycleState == PlayerState.ONSCREEN_PAUSED) {
                    update()
                    setLifecycleState(PlayerState.ACTIVE)
                } else {
                    reportInvalidState("ResumeOnscreen")
                }
            }
        }
        pauseLayout.elements.forEach {
            with(it) {
                if (lifecycleState == PlayerState.ACTIVE) {
                    if (appearanceState == VisibilityChange.APPEARED) {
                        hide()
                        setAppearanceState(VisibilityChange.DISAPPEARED)
                        view?.visibility = View.INVISIBLE
                    }
                } else {
                    reportInvalidState("Disappear")
                }
            }
        }
        pauseState.layout?.visibility = View.INVISIBLE
    }

    /**
     * Runs the actions stored under adId in adIdsByRequest, moves ACTIVE page elements to
     * ONSCREEN_PAUSED, then makes the overlay visible.
     */
    private fun pausePage(pauseLayout: PauseLayout, constraintLayout: ConstraintLayout) {
        Tlog.trace(
            TAG,
            LogTag.T_SHOW,
            "Triggering page pause"
        )
        callbacks.adIdsByRequest[adId]?.forEach { action ->
            action()
        }
        elements.forEach {
            with(it) {
                if (lifecycleState == PlayerState.ACTIVE) {
                    show()
                    setLifecycleState(PlayerState.ONSCREEN_PAUSED)
                } else {
                    reportInvalidState("PauseOnscreen")
                }
            }
        }
        // When an overlay already exists, it is only made visible and the overlay elements are
        // attached to its context; nothing is redrawn.
        pauseState.layout?.let {
            it.visibility = View.VISIBLE
            pauseLayout.elements.forEach { element ->
                element.attachTo(pauseState.context)
            }
        } ?: run {
            val pauseConstraintLayout = ConstraintLayout(pauseState.context).apply {
                id = View.generateViewId()
            }
            pauseConstraintLayout.apply {
                // Black with the dim level (0..1, else 0.5) as alpha; gray if parsing fails
                fun parseColor(color: Float): Int {
                    return try {
                        // Example: 0.6 gives 153, hex "99", so "#99000000". 0.02 gives 5, hex "5",
                        // padded to "#05000000". 1.5 is out of range, so 127.5 rounds to 128,
                        // giving "#80000000".
                        if ((0.0 <= color) && (color <= 1.0)) {
                            color * 255
                        } else {
                            0.5f * 255
                        }.roundToInt().toString(16).let {
                            // A single hex digit is padded so the alpha stays two digits and the
                            // string keeps the eight-digit ARGB form.
                            val prefix = if (it.length < 2) {
                                "0"
                            } else {
                                ""
                            }
                            Color.parseColor("#$prefix$it" + "000000")
                        }
                    } catch (e: IllegalArgumentException) {
                        Tlog.error(
                            ir.tapsell.mediation.core.LogTag.T_UTILS,
                            "Error trying to parse dim background color",
                            e
                        )
                        Color.GRAY
                    }
                }

                setBackgroundColor(parseColor(pauseLayout.windowDimLevel))
                // The raised elevation draws the overlay above sibling views that have lower
                // elevation.
                elevation = 25f
            }
            // The layout is stored before drawing so that every later pause takes the reuse branch
            // above.
            pauseState.layout = pauseConstraintLayout
            constraintLayout.addView(
                pauseConstraintLayout,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
            pauseState.drawHelper.draw(
                pauseConstraintLayout, pauseLayout.elements
            )
        }
    }
}
