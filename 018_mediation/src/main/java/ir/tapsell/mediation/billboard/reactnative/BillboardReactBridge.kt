package ir.tapsell.mediation.billboard.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ReactNativeConstants
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.OnboardAdControllerProvider
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.FailedAdInfo
import ir.tapsell.mediation.reactnative.ReactBridge

/**
 * This module class will be exported to JS.
 * The module name is assigned as 'RNBillboard', which can be accessed on JS code by
 * importing NativeModules and getting this module.
 */
class BillboardReactBridge(private val reactContext: ReactApplicationContext) :
    ReactBridge(reactContext, "RNBillboard") {

    /**
     * Registers as soon as the module is built; a missing component is only logged, so
     * construction still succeeds.
     */
    init {
        registerBridge()
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun onNativeAdImpression(adId: String?, promise: Promise) {
        // A null id returns silently, leaving the promise unresolved; a missing component below
        // throws instead.
        adId ?: return
        with(TapsellInternals.getComponent(BillboardComponent::class.java)?.let { OnboardAdControllerProvider.instance }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in " +
                    "ReactNative API class.")
        ) {
            with (stateNotifier) {
                // State is completed on every call, so only the first call for an ad id reaches
                // impressionRelay.
                val state = impressionStates.getOrPut(adId, ::LifecycleState)
                if (!state.isCompleted) {
                    Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad impression")
                    impressionRelay.accept(adId)
                }
                state.complete()
            }
        }
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun onNativeAdClick(adId: String?, elementTag: String, promise: Promise) {
        adId ?: return
        with(TapsellInternals.getComponent(BillboardComponent::class.java)?.let { OnboardAdControllerProvider.instance }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in " +
                    "ReactNative API class.")
        ) {
            val ad = onboardAdsHolder.find(adId)
            // Only the first page of the ad is searched for the clicked element's tag.
            val section = ad?.ad?.pages?.firstOrNull()
            if (section != null) {
                section.elements.find { it.tag == elementTag }
                    ?.let { element -> element.performClick(context) }
                    ?: Tlog.error(
                        BillboardLogTags.billboardTag,
                        ReactNativeConstants.LogTag.T_REACT_NATIVE,
                        "Element click was triggered but no element was found with the " +
                                "provided tag.",
                        "tag" to elementTag
                    )
            } else {
                // Reached both when no ad has this id and when the ad has no pages.
                Tlog.error(
                    BillboardLogTags.billboardTag,
                    ReactNativeConstants.LogTag.T_REACT_NATIVE,
                    "Element click was triggered but no onBoard ad was found with the " +
                            "provided id."
                )
            }
        }
    }

    @ReactMethod
    @Suppress("UNUSED_PARAMETER")
    fun onNativeAdImpressionFailure(requestId: String?, message: String, promise: Promise) {
        requestId ?: return
        with(TapsellInternals.getComponent(BillboardComponent::class.java)?.let { OnboardAdControllerProvider.instance }
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in " +
                        "ReactNative API class.")
        ) {
            with (stateNotifier) {
                // Unlike impressions, failures are not de-duplicated and are forwarded on every
                // call.
                Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering ad show failure")
                failureRelay.accept(
                    FailedAdInfo(requestId, message ?: "")
                )
            }
        }
    }

    /**
     * The React Native event emitter calls this and removeListeners, so both must exist even
     * though empty.
     */
    @ReactMethod
    fun addListener(eventName: String) {
        /* Keep: Required for RN built in Event Emitter Calls. */
    }

    @ReactMethod
    fun removeListeners(count: Int) {
        /* Keep: Required for RN built in Event Emitter Calls. */
    }

    /**
     * Logs rather than throws when the billboard component is not registered.
     */
    fun registerBridge() {
        TapsellInternals.getComponent(BillboardComponent::class.java)
            ?.bridgeState()
            ?.register(reactContext)
            ?: Tlog.error(
                ReactNativeConstants.LogTag.T_REACT_NATIVE,
                "Unable to register react bridge. Billboard component is not registered."
            )
    }
}
