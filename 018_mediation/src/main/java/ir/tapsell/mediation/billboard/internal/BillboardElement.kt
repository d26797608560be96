/*
 * Abstract base for one drawable element of a billboard ad. It holds the element's layout, timing
 * and click configuration and tracks two states: appearance (appeared or disappeared) and
 * lifecycle (PlayerState). Each state change publishes this element's tag on a relay in the shared
 * ElementStateRegistry, chosen by ad id. Subclasses build and attach the actual View. The base
 * class decides when appearing, clicking and failure cleanup may happen.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate
import java.util.Objects

internal abstract class BillboardElement(
    val type: ElementType,
    val tag: String,
    private val adId: String,
    private val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val disappearTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animation: List<*> = emptyList<Any>()
) {
    /**
     * Resolved when the object is constructed. If no BillboardComponent is registered in
     * TapsellInternals, creating any element throws TapsellException, so the component must exist
     * before elements are built.
     */
    private val billboardComponent = (TapsellInternals.getComponent(BillboardComponent::class.java) as? BillboardComponent)
        ?: throw TapsellException("Unable to get billboard component in element class")
    /**
     * One registry shared by every element; its relays are keyed by ad id and carry element tags.
     */
    private val stateRegistry = billboardComponent.provideElementStore()
    private val adStateNotifier = billboardComponent.provideAdStateNotifier()
    /**
     * Despite the provider name, this object is used only to call handle() for clicks in
     * performClick.
     */
    private val clickHandler = billboardComponent.provideElementFactory()

    var view: View? = null
    /**
     * Starts as DISAPPEARED so that the first appear() call passes its guard.
     */
    var appearanceState: VisibilityChange = VisibilityChange.DISAPPEARED
    var lifecycleState: PlayerState = PlayerState.ACTIVE
    /**
     * Computed once from tag; tag is a val, so the hash stays consistent for the element's
     * lifetime.
     */
    val tagHash: Int = TagHasher.hash(tag)

    abstract fun createView(context: Context): View

    abstract fun applyConstraints(context: Context, constraints: ConstraintSet)

    abstract fun hide()

    abstract fun show()

    abstract fun update()

    abstract fun destroy()

    /**
     * Nothing checks that the state actually changed, so calling this twice with APPEARED
     * publishes the tag twice on the same ad's relay.
     */
    fun updateAppearanceState(newState: VisibilityChange) {
        appearanceState = newState
        Tlog.trace(
            logTag,
            logCategory,
            "Element new appearance state received.",
            "ElementTag" to this.tag,
            "State" to newState.name
        )
        when (newState) {
            VisibilityChange.APPEARED -> {
                stateRegistry.appearedHandlers.fetchOrCreate(adId).accept(this.tag)
            }

            VisibilityChange.DISAPPEARED -> {
                stateRegistry.disappearedHandlers.fetchOrCreate(adId).accept(this.tag)
            }
        }
    }

    /**
     * Routing: ACTIVE goes to showSubjects, DESTROYED goes to destroySubjects, and every other
     * PlayerState goes to hideSubjects.
     */
    fun updateLifecycleState(newState: PlayerState) {
        lifecycleState = newState
        Tlog.trace(
            logTag,
            logCategory,
            "Element new state received.",
            "ElementTag" to this.tag,
            "State" to newState.name
        )
        when(newState) {
            PlayerState.ACTIVE -> {
                stateRegistry.showSubjects.fetchOrCreate(adId).accept(this.tag)
            }
            PlayerState.DESTROYED -> {
                stateRegistry.destroySubjects.fetchOrCreate(adId).accept(this.tag)
            }
            else -> {
                stateRegistry.hideSubjects.fetchOrCreate(adId).accept(this.tag)
            }
        }
    }

    fun logInvalidState(methodName: String) {
        Tlog.warn(
            logTag,
            logCategory,
            "Invalid element state was found when $methodName method was invoked.",
            "AppearanceState" to appearanceState.name,
            "LifecycleState" to lifecycleState.name,
            "Type" to type.name,
            "Tag" to tag
        )
    }

    fun getAdId(): String {
        return adId
    }

    fun getBillboardComponent(): BillboardComponent {
        return this.billboardComponent
    }

    open fun getSize(): Size {
        return this.size
    }

    /**
     * Any orientation other than landscape, including undefined, uses the portrait flag.
     */
    fun resolveVisibility(context: Context): Boolean {
        val config = context.resources.configuration
        return if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            visibility.landscape
        } else {
            visibility.portrait
        }
    }

    /**
     * Acts only when the element is ACTIVE and DISAPPEARED. An ACTIVE element that has already
     * appeared is a silent no-op, while any non-ACTIVE state logs a warning. appearanceState is
     * not changed here.
     */
    fun appear(context: Context) {
        if (lifecycleState == PlayerState.ACTIVE) {
            if (appearanceState == VisibilityChange.DISAPPEARED) {
                Tlog.trace(
                    logTag,
                    logCategory,
                    "Appearing element.",
                    "Tag" to this.tag,
                    "ViewExists" to (this.view != null)
                )
                attach(context, AppearedAction(this, context))
            }
        } else {
            logInvalidState("Appear")
        }
    }

    abstract fun attach(context: Context, viewPort: AppearedAction)

    /**
     * A click is forwarded only if the element is appeared and visible in the current orientation;
     * otherwise it is only logged. performClick adds a third check that the element is ACTIVE.
     */
    open fun attachClickListener(context: Context) {
        view?.setOnClickListener {
            if (appearanceState != VisibilityChange.APPEARED || !resolveVisibility(context)){
                Tlog.error(
                    logTag,
                    logCategory,
                    "Element click was invoked while in `Disappeared` state.",
                    "Tag" to tag,
                    "AppearanceState" to appearanceState,
                    "Visibility" to visibility
                )
            } else {
                performClick(context)
            }
        }
    }

    /**
     * Checks only the top-left corner against the display size. Example on a 1080-pixel-wide
     * display: x=-50 with width 40 gives -10 < 0, so false; x=1080 is not < 1080, so false; x=1000
     * passes even if most of the view lies off-screen.
     */
    fun isVisibleOnScreen(context: Context): Boolean {
        if (view == null || !(this.view?.isShown ?: false)) {
            return false
        }
        val location = intArrayOf(-1, -1)
        view?.getLocationOnScreen(location)
        if (location[0] + (view?.width ?: 0) < 0 || location[1] + (view?.height ?: 0) < 0) {
            return false
        }

        val point = Point()
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        point.set(displayMetrics.widthPixels, displayMetrics.heightPixels)
        return (location[0] < point.x) && (location[1] < point.y)
    }

    /**
     * The failure tag is always published first. A mandatory element then fails the whole ad
     * through bannerShowRelay and is not destroyed here. An optional element is marked disappeared
     * and destroyed instead.
     */
    fun onShowFailed(e: Throwable) {
        stateRegistry.showFailureSubjects.fetchOrCreate(adId).accept(this.tag)
        if (mandatory) {
            Tlog.error(
                logTag,
                logCategory,
                "Mandatory element show failure was called. Ad will be dismissed.",
                e,
                "Tag" to this.tag
            )
            // Trigger failure on the entire ad since this was mandatory.
            val error = "Mandatory element failed to be shown. ${e.message}"

            Tlog.trace(logTag, LogTag.T_SHOW, "Triggering ad show failure")
            adStateNotifier.bannerShowRelay.accept(FailedAdInfo(adId, error))
        } else {
            Tlog.warn(
                logTag, logCategory,
                "Element show failure was invoked. The element will be destroyed."
            )

            // Mark the element as disappeared.
            updateAppearanceState(VisibilityChange.DISAPPEARED)

            // Cleanup for optional element.
            if (lifecycleState != PlayerState.DESTROYED) {
                // destroy() runs while view is still set, so subclasses can clean it up. Only
                // afterwards is DESTROYED published and the reference dropped.
                this.destroy()
                this.updateLifecycleState(PlayerState.DESTROYED)
                this.view?.visibility = View.GONE
                this.view = null
            } else {
                // Already destroyed: only a warning is logged, and destroy() is not called a
                // second time.
                logInvalidState("Destroy")
            }
        }
    }

    /**
     * No-op unless ACTIVE, so hidden or destroyed elements ignore clicks even when called
     * directly.
     */
    fun performClick(context: Context) {
        if (this.lifecycleState == PlayerState.ACTIVE) {
            clickHandler.handle(context, adId, this.tag, onClick)
        }
    }

    // Elements are identified by their ad id and tag.
    final override fun equals(other: Any?): Boolean {
        // Type, view and state are ignored, so two elements with the same tag in one ad compare
        // equal. It is final so that subclasses cannot break this rule.
        return (other is BillboardElement) && (this.adId == other.adId) && (this.tag == other.tag)
    }

    /**
     * Built from the same two fields as equals, keeping hash-based collections consistent.
     */
    final override fun hashCode(): Int {
        return Objects.hash(adId, tag)
    }
}
