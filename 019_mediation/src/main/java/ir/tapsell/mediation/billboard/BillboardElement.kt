/*
 * Models one drawable element of a billboard ad and tracks two states: appearance (appeared or
 * disappeared) and lifecycle (active, paused, on-screen paused or destroyed). Subclasses build the
 * view, lay it out with a ConstraintSet and animate its appearance; this base class turns each
 * state change into a call on the per-ad consumer in the shared callback registry, passing the
 * element tag. Showing runs through appear, then animateAppear, then changeAppearance, after which
 * the view may be made visible. Clicks must pass both the appearance and lifecycle checks before
 * they reach the click handler. A failed show either fails the whole ad or removes just this
 * element.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.utils.common.fetchOrCreate

import java.util.Objects

internal abstract class BillboardElement constructor(
    val type: ElementType,
    val tag: String,
    val adId: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val disappearTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animation: List<Animation>
) {
    /**
     * Set by subclasses; nulled when a non-mandatory element fails to show, so every use goes
     * through a safe call.
     */
    var view: View? = null
    val tagId: Int = MultiMapUtils.idOf(tag)

    /**
     * Resolved once per instance, so constructing any element throws TapsellException when the
     * billboard component cannot be obtained.
     */
    val component: BillboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
        ?: throw TapsellException("Unable to get billboard component in element class")
    /**
     * Registry shared through the component; each map holds one consumer per adId, and that
     * consumer is told which element tag changed.
     */
    val callbacks: ElementCallbackRegistry = component.elementCallbackRegistry()
    val adStateNotifier: AdStateNotifier = component.adStateNotifier()

    val clickDispatcher: ElementClickHandler = component.elementClickHandler()

    /**
     * Starts DISAPPEARED and is changed only through changeAppearance, so appear always runs the
     * animation path the first time.
     */
    protected var appearanceState: AppearanceState = AppearanceState.DISAPPEARED
        private set

    var lifecycleState: LifecycleState = LifecycleState.ACTIVE
        private set

    /**
     * Same as the primary constructor, with no animations.
     */
    constructor(
        type: ElementType,
        tag: String,
        adId: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        disappearTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick
    ) : this(
        type,
        tag,
        adId,
        size,
        position,
        visibility,
        appearTime,
        disappearTime,
        mandatory,
        onClick,
        emptyList()
    )


    abstract fun createView(context: Context): View?

    abstract fun applyConstraints(
        context: Context,
        constraints: ConstraintSet
    )

    abstract fun onPause()
    abstract fun onResume()
    abstract fun onDestroy()
    abstract fun onDetach()

    /**
     * Must invoke the callback once the element has appeared; appear depends on it to record
     * APPEARED and reveal the view.
     */
    protected abstract fun animateAppear(
        context: Context,
        callback: AppearCallback
    )

    /**
     * Public, so other code can move the state and fire the appear or disappear consumer for this
     * ad, even when the state has not changed.
     */
    fun changeAppearance(status: AppearanceState) {
        appearanceState = status
        Tlog.trace(
            BillboardLogTags.billboardTag,
            BillboardLogTags.drawTag,
            "Element new appearance state received.",
            "ElementTag" to tag,
            "State" to status.name,
        )
        when (status) {
            AppearanceState.APPEARED -> {
                callbacks.appearCallbacks.fetchOrCreate(adId).accept(tag)
            }

            AppearanceState.DISAPPEARED -> {

                callbacks.disappearCallbacks.fetchOrCreate(adId).accept(tag)
            }
        }
    }

    fun changeLifecycle(status: LifecycleState) {
        lifecycleState = status
        Tlog.trace(
            BillboardLogTags.billboardTag,
            BillboardLogTags.drawTag,
            "Element new state received.",
            "ElementTag" to tag,
            "State" to status.name,
        )

        when (status) {
            LifecycleState.ACTIVE ->
                callbacks.activeCallbacks.fetchOrCreate(adId).accept(tag)

            // Both pause states report through the same paused consumer, so listeners cannot tell
            // them apart.
            LifecycleState.PAUSED, LifecycleState.ONSCREEN_PAUSED ->
                callbacks.pausedCallbacks.fetchOrCreate(adId).accept(tag)

            LifecycleState.DESTROYED ->
                callbacks.destroyedCallbacks.fetchOrCreate(adId).accept(tag)
        }
    }

    /**
     * Any orientation other than landscape, including undefined, uses the portrait flag.
     */
    fun resolveVisibility(context: Context): Boolean {
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility.landscape
        } else {
            visibility.portrait
        }
    }

    protected fun logInvalidState(method: String) {
        Tlog.warn(
            BillboardLogTags.billboardTag,
            BillboardLogTags.drawTag,
            "Invalid element state was found when $method method was invoked.",
            "AppearanceState" to appearanceState.name,
            "LifecycleState" to lifecycleState.name,
            "Type" to type.name,
            "Tag" to tag,
        )
    }

    /**
     * Runs only while ACTIVE and DISAPPEARED; calling it on an element that has already appeared
     * does nothing and logs nothing.
     */
    fun appear(context: Context) {
        if (lifecycleState != LifecycleState.ACTIVE) {
            logInvalidState("Appear")
        } else if (appearanceState == AppearanceState.DISAPPEARED) {
            Tlog.trace(
                BillboardLogTags.billboardTag,
                BillboardLogTags.drawTag,
                "Appearing element.",
                "Tag" to tag,
                "ViewExists" to (view != null)
            )
            animateAppear(context) {
                changeAppearance(AppearanceState.APPEARED)
                // Checked again after changeAppearance has run the appear consumers, and
                // visibility is read for the orientation at that moment; a view hidden for this
                // orientation stays as it was.
                val shouldShow =
                    appearanceState == AppearanceState.APPEARED && resolveVisibility(context)
                if (shouldShow) {
                    view?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Calling it before the view exists does nothing, so it has to follow createView.
     */
    open fun attachClickListener(context: Context) {
        view?.setOnClickListener { view -> handleClick(context, view) }
    }

    private fun handleClick(context: Context, view: View) {
        // Example: an element in APPEARED state whose visibility flags allow portrait only, tapped
        // in landscape, is logged here and not dispatched.
        if (appearanceState != AppearanceState.APPEARED || !resolveVisibility(context)) {
            Tlog.error(
                BillboardLogTags.billboardTag,
                BillboardLogTags.drawTag,
                "Element click was invoked while in `Disappeared` state.",
                "Tag" to tag,
                "AppearanceState" to appearanceState,
                "Visibility" to visibility
            )
        } else {
            // dispatchClick also needs lifecycle ACTIVE, so a click on a PAUSED element gets past
            // this check but is then dropped without a log.
            dispatchClick(context)
        }
    }

    /**
     * True when the view is shown and its on-screen rectangle overlaps the display. Example: on a
     * 1080x1920 display, a view at x=-50 and 40 px wide ends at -10 and is off screen; a view
     * starting at x=1080 fails the x < 1080 test.
     */
    fun isOnScreen(context: Context): Boolean {
        if (view?.isShown != true) {
            return false
        }
        // Filled by getLocationOnScreen with the view's top-left x and y in screen pixels.
        val viewLocationArray = intArrayOf(-1, -1)
        view!!.getLocationOnScreen(viewLocationArray)

        // does the view reach past the screen's top-left edge?
        if (viewLocationArray[0] + view!!.width < 0 || viewLocationArray[1] + view!!.height < 0) {
            return false
        }
        val windowSize = Point()
        val dm = context.resources.displayMetrics
        // Indexed assignment calls Point.set(x, y), so x becomes the display width and y the
        // display height.
        windowSize[dm.widthPixels] = dm.heightPixels
        // does the view start before the screen's bottom-right edge?
        return (viewLocationArray[0] < windowSize.x &&
                viewLocationArray[1] < windowSize.y)
    }

    /**
     * The fail consumer is always told first; after that, mandatory decides whether the whole ad
     * fails or only this element is dropped.
     */
    fun handleShowFailure(error: Throwable) {
        callbacks.failCallbacks.fetchOrCreate(adId).accept(tag)
        if (mandatory) {
            Tlog.error(
                BillboardLogTags.billboardTag,
                BillboardLogTags.drawTag,
                "Mandatory element show failure was called. Ad will be dismissed.",
                error, "Tag" to tag
            )
            adStateNotifier.notifyFailShow(adId, "Mandatory element failed to be shown. ${error.message}")
        } else {
            Tlog.warn(
                BillboardLogTags.billboardTag,
                BillboardLogTags.drawTag,
                "Element show failure was invoked. The element will be destroyed."
            )
            // Fires the disappear consumer before the element is detached and marked destroyed.
            changeAppearance(AppearanceState.DISAPPEARED)
            // Guards against detaching twice; an element that is already destroyed only logs.
            if (lifecycleState != LifecycleState.DESTROYED) {
                onDetach()
                changeLifecycle(LifecycleState.DESTROYED)
                view?.visibility = View.GONE
                view = null
            } else {
                logInvalidState("Destroy")
            }
        }
    }

    fun dispatchClick(context: Context) {
        if (lifecycleState == LifecycleState.ACTIVE) {
            clickDispatcher.handleClick(
                context, adId, tag, onClick
            )
        }
    }

    /**
     * Identity is the pair adId and tag, and both methods are final so subclasses cannot break
     * that; two elements with the same tag in one ad compare equal.
     */
    final override fun equals(other: Any?): Boolean {
        return other is BillboardElement && other.adId == this.adId && other.tag == this.tag
    }

    final override fun hashCode(): Int {
        return Objects.hash(this.adId, this.tag)
    }

    enum class AppearanceState {
        APPEARED,
        DISAPPEARED
    }

    enum class LifecycleState {
        ACTIVE,
        PAUSED,
        ONSCREEN_PAUSED,
        DESTROYED
    }

    enum class ElementType {
        Webview,
        Image,
        Button,
        Video,
        Rectangle,
        Icon,
        DeviceBackButton,
        Progress,
    }


}

internal typealias AppearCallback = () -> Unit
