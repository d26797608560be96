/*
 * Models one element of a billboard ad, tracking its appearance and lifecycle state and pushing
 * the element tag into per-ad subjects in a shared state map whenever either state changes.
 * Subclasses supply view creation, constraints and the appear, show, hide, reset and destroy
 * hooks. appear() checks the element's state, then hands off to onAppear with an AppearCallback.
 * Clicks go through bindClickListener, which checks visibility for the current orientation.
 * performClick then records the click and either emits a click event and opens a link, or requests
 * close or a mute toggle. All elements share one AdStateNotifier, AdStateMaps and StateNotifiers,
 * created by the provider functions at the bottom.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.StateNotifiers
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.element.OnClick.Internal.Action
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate
import java.util.Objects

abstract class AdElement(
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
     * Worked out once from tag at construction; tag is a val, so the two stay in step.
     */
    val tagId: Int = TagIds.idOf(tag)
    var view: View? = null

    /**
     * Construction throws TapsellException when no BillboardComponent is registered, so elements
     * can only be built after that component exists.
     */
    internal val billboard: BillboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
        ?: throw TapsellException("Unable to get billboard component in element class")
    /**
     * These three come from the shared providers, so every element reads and writes the same maps
     * and events.
     */
    internal val stateMaps: AdStateMaps = provideStateMaps()
    internal val events: AdStateNotifier = provideEvents()
    internal val elementHelper: StateNotifiers = provideElementHelper()

    /**
     * Starts DISAPPEARED so that the first appear() call passes its appearance guard.
     */
    var appearanceState: VisibilityChange = VisibilityChange.DISAPPEARED
        private set
    var lifecycleState: LifecycleState = LifecycleState.ACTIVE
        private set

    /**
     * APPEARED emits the tag on the ad's start subject and DISAPPEARED on its disappear subject;
     * any other value only updates the field.
     */
    fun updateAppearanceState(newState: VisibilityChange) {
        this.appearanceState = newState
        Tlog.trace(
            BillboardLogTags.billboardTag, BillboardLogTags.subTag, "Element new appearance state received.",
            "ElementTag" to tag, "State" to newState.name
        )
        when (newState) {
            VisibilityChange.DISAPPEARED -> stateMaps.disappearTriggers.fetchOrCreate(adId).accept(tag)
            VisibilityChange.APPEARED -> stateMaps.startTriggers.fetchOrCreate(adId).accept(tag)
            else -> {}
        }
    }

    /**
     * PAUSED goes to the pause subject, STOPPED and DESTROYED both go to the page subject, and
     * ACTIVE goes to the resume subject, all keyed by adId.
     */
    fun updateLifecycleState(newState: LifecycleState) {
        this.lifecycleState = newState
        Tlog.trace(
            BillboardLogTags.billboardTag, BillboardLogTags.subTag, "Element new state received.",
            "ElementTag" to tag, "State" to newState.name
        )
        when (newState) {
            LifecycleState.PAUSED -> stateMaps.pauseTriggers.fetchOrCreate(adId).accept(tag)
            LifecycleState.STOPPED, LifecycleState.DESTROYED -> stateMaps.pageTriggers.fetchOrCreate(adId).accept(tag)
            LifecycleState.ACTIVE -> stateMaps.resumeTriggers.fetchOrCreate(adId).accept(tag)
            else -> {}
        }
    }

    abstract fun onAppear(parentContext: Context, callback: AppearCallback)
    abstract fun onShow()
    abstract fun onHide()

    abstract fun onReset()
    abstract fun onDestroy()

    abstract fun createView(context: Context): View?
    abstract fun applyConstraints(context: Context, constraints: ConstraintSet)

    /**
     * Anything but APPEARED gives false; otherwise the landscape flag is used in landscape, and
     * the portrait flag for every other orientation, including undefined.
     */
    fun isVisibleInOrientation(context: Context): Boolean {
        return if (appearanceState == VisibilityChange.APPEARED) {
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                visibility.landscape
            } else {
                visibility.portrait
            }
        } else false
    }

    fun logInvalidState(method: String) {
        Tlog.warn(
            BillboardLogTags.billboardTag, BillboardLogTags.subTag, "Invalid element state was found when $method method was invoked.",
            "AppearanceState" to appearanceState.name,
            "LifecycleState" to lifecycleState.name,
            "Type" to type.name,
            "Tag" to tag
        )
    }

    /**
     * Only an ACTIVE element that is DISAPPEARED starts appearing. A non-active element logs a
     * warning, while any other appearance state returns silently, so repeated calls never rerun
     * onAppear.
     */
    fun appear(context: Context) {
        if (lifecycleState != LifecycleState.ACTIVE) {
            logInvalidState("Appear")
            return
        }

        if (appearanceState != VisibilityChange.DISAPPEARED) {
            return
        }

        Tlog.trace(
            BillboardLogTags.billboardTag, BillboardLogTags.subTag, "Appearing element.",
            "Tag" to tag,
            "ViewExists" to (view != null)
        )
        onAppear(context, AppearCallback(this, context))
    }

    /**
     * A second call only logs. onDestroy runs before the state becomes DESTROYED, then the view is
     * hidden and dropped, so a later bindClickListener attaches nothing.
     */
    fun destroy() {
        if (lifecycleState == LifecycleState.DESTROYED) {
            logInvalidState("Destroy")
            return
        }

        onDestroy()
        updateLifecycleState(LifecycleState.DESTROYED)
        view?.let {
            it.visibility = View.GONE
        }
        view = null
    }

    /**
     * Visibility is checked when the click happens, not at binding, so rotating the device changes
     * whether the same view accepts clicks.
     */
    open fun bindClickListener(context: Context) {
        view?.setOnClickListener {
            if (!isVisibleInOrientation(context)) {
                Tlog.error(
                    BillboardLogTags.billboardTag, BillboardLogTags.subTag, "Element click was invoked while in `Disappeared` state.",
                    "Tag" to tag,
                    "AppearanceState" to appearanceState,
                    "Visibility" to visibility
                )
                return@setOnClickListener
            }

            performClick(context)
        }
    }

    /**
     * Clicks on non-active elements are ignored without logging. Every other click is recorded in
     * the clicks subject before branching, and only External emits a ClickEvent and opens its URL.
     */
    fun performClick(context: Context) {
        if (lifecycleState != LifecycleState.ACTIVE) {
            return
        }

        val helper = elementHelper
        val elementAdId = adId
        val elementTag = tag
        val click = onClick
        Tlog.debug(
            BillboardLogTags.billboardTag, BillboardLogTags.subTag, "Element clicked",
            "Tag" to elementTag,
            "OnClick" to click.kind
        )
        helper.elementStateNotifier.clicks.fetchOrCreate(elementAdId).accept(elementTag)
        when (click) {
            is OnClick.External -> {
                Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad click")
                helper.adStateNotifier.clickRelay.accept(ClickedAdInfo(elementAdId, elementTag))
                IntentLauncher.launch(context, click.url)
            }
            is OnClick.Internal -> when (click.action) {
                Action.DISMISS -> {
                    helper.adStateNotifier.dismissRelay.accept(elementAdId)
                }
                Action.MUTE -> {
                    Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering mute toggle")
                    helper.adStateNotifier.muteToggleRelay.accept(elementAdId)
                }
                else -> {}
            }
            else -> {}
        }
    }

    /**
     * Identity is the pair of adId and tag, so two elements of different types with the same tag
     * in one ad are equal; hashCode uses the same pair.
     */
    override fun hashCode(): Int = Objects.hash(adId, tag)
    override fun equals(other: Any?): Boolean {
        return if (other is AdElement) {
            adId == other.adId && tag == other.tag
        } else {
            false
        }
    }

    /**
     * The error is always recorded. A mandatory failure emits a show failure for the whole ad and
     * leaves this element alone, while an optional one first emits a disappear trigger and then
     * destroys only itself.
     */
    fun showFailed(e: TapsellException) {
        val elementAdId = adId
        val elementTag = tag
        stateMaps.errors.fetchOrCreate(elementAdId).accept(elementTag)
        if (mandatory) {
            Tlog.error(
                BillboardLogTags.billboardTag, BillboardLogTags.subTag, "Mandatory element show failure was called. Ad will be dismissed.", e,
                "Tag" to tag
            )

            val message = "Mandatory element failed to be shown. ${e.message}"
            Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad show failure")
            events.failureRelay.accept(FailedAdInfo(elementAdId, message))
        } else {
            Tlog.warn(BillboardLogTags.billboardTag, BillboardLogTags.subTag, "Element show failure was invoked. The element will be destroyed.")
            updateAppearanceState(VisibilityChange.DISAPPEARED)
            destroy()
        }
    }
}

// Shared instances are created lazily on first use.
private fun provideEvents(): AdStateNotifier {
    if (ProgressRelayHolder.instance == null) {
        ProgressRelayHolder.instance = AdStateNotifier()
    }
    return ProgressRelayHolder.instance!!
}

/**
 * Builds the maps on the shared AdStateNotifier, creating that first if it does not yet exist.
 */
private fun provideStateMaps(): AdStateMaps {
    if (ItemProvider.adStateMaps == null) {
        ItemProvider.adStateMaps = AdStateMaps(provideEvents())
    }
    return ItemProvider.adStateMaps!!
}

/**
 * Wraps the same shared maps and events, which performClick reaches through the helper.
 */
private fun provideElementHelper(): StateNotifiers {
    if (ElementHelperProvider.instance == null) {
        ElementHelperProvider.instance = StateNotifiers(provideStateMaps(), provideEvents())
    }
    return ElementHelperProvider.instance!!
}
