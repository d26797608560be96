/*
 * Routes Billboard native-ad events from JavaScript into the mediation SDK through a React Native
 * module. On construction it hands the React context to the Billboard component's bridge state.
 * Each event method then looks up that same component, builds NativeAdDependencies from it, and
 * forwards the call to the ad state notifier or the click notifier. A null id makes an event
 * method do nothing, while a missing component raises TapsellException. The component must be
 * registered with TapsellInternals before the bridge is built and before events arrive.
 */
package ir.tapsell.mediation.adapter.billboard.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

import ir.tapsell.mediation.ReactNativeConstants
import ir.tapsell.mediation.adapter.billboard.internal.NativeAdDependencies
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdapterComponent
import ir.tapsell.mediation.adapter.billboard.internal.AdapterComponentImpl
import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.dagger.internal.Preconditions
import ir.tapsell.mediation.reactnative.ReactBridge

internal class BillboardReactBridge(
    context: ReactApplicationContext
) : ReactBridge(context, "RNBillboard") {

    /**
     * If the component or its bridge state is absent, no context is stored and only an error is
     * logged, and construction still succeeds.
     */
    init {
        val component =
            TapsellInternals.getComponent(BillboardAdapterComponent::class.java) as AdapterComponentImpl?
        val bridgeState = component?.bridgeStateProvider?.get()
        if (bridgeState == null) {
            Tlog.error(
                ReactNativeConstants.LogTag.T_REACT_NATIVE,
                "Unable to register react bridge. Billboard component is not registered."
            )
        } else {
            // Writes this React context into the state object returned by the component's bridge
            // state provider.
            bridgeState.context = context
        }
    }

    @ReactMethod
    fun onNativeAdImpression(adId: String?, promise: Promise) {
        // The component lookup happens only for a non-null adId, so the exception below can only
        // arise when an id was given.
        adId?.let {
            (TapsellInternals.getComponent(BillboardAdapterComponent::class.java) as AdapterComponentImpl?)?.apply {
                // The bundle is rebuilt on every call. checkNotNullFromComponent fails if the
                // component supplies null for the context or either notifier.
                val adDeps = NativeAdDependencies(
                    Preconditions.checkNotNullFromComponent(coreComponent.context()),
                    Preconditions.checkNotNullFromComponent(billboardComponent.adStateNotifier()),
                    Preconditions.checkNotNullFromComponent(billboardComponent.onClickNotifier()),
                    onboardAdsHolder
                )
                // The impression is reported under the JavaScript-supplied adId.
                adDeps.stateNotifier.triggerImpression(adId)
            }
                ?: throw TapsellException("Unable to obtain Tapsell Billboard component in ReactNative API class.")
        }
    }

    @ReactMethod
    fun onNativeAdClick(adId: String?, elementTag: String, promise: Promise) {
        adId?.let {
            (TapsellInternals.getComponent(BillboardAdapterComponent::class.java) as AdapterComponentImpl?)?.apply {
                val adDeps = NativeAdDependencies(
                    Preconditions.checkNotNullFromComponent(coreComponent.context()),
                    Preconditions.checkNotNullFromComponent(billboardComponent.adStateNotifier()),
                    Preconditions.checkNotNullFromComponent(billboardComponent.onClickNotifier()),
                    onboardAdsHolder
                )
                // Only the first page of the onboard ad is searched. An unknown id, a null ad or
                // an empty page list all lead to the last error log below.
                adDeps.onboardAdsHolder.getOnboardAd(adId)
                    ?.ad?.pages?.firstOrNull()
                    ?.let { page ->
                        page.elements.find {
                            // find returns the first match. With elements tagged "a", "b", "a" and
                            // elementTag "a", the first "a" element's handler is used.
                            it.tag == elementTag
                        }?.let {
                            // The element's own onClick value is forwarded along with the context,
                            // so the notifier decides what the click does.
                            adDeps.onClickNotifier.onClick(adDeps.context, adId, elementTag, it.onClick)
                        }
                            ?: Tlog.error(
                                LogTag.T_BILLBOARD,
                                ReactNativeConstants.LogTag.T_REACT_NATIVE,
                                "Element click was triggered but no element was found with the provided tag.",
                                "tag" to elementTag,
                            )
                    }
                    ?: Tlog.error(
                        LogTag.T_BILLBOARD,
                        ReactNativeConstants.LogTag.T_REACT_NATIVE,
                        "Element click was triggered but no onBoard ad was found with the provided id.",
                    )
            }
                ?: throw TapsellException("Unable to obtain Tapsell Billboard component in ReactNative API class.")
        }
    }

    @ReactMethod
    fun onNativeAdImpressionFailure(requestId: String?, message: String, promise: Promise) {
        requestId?.let {
            (TapsellInternals.getComponent(BillboardAdapterComponent::class.java) as AdapterComponentImpl?)?.apply {
                val adDeps = NativeAdDependencies(
                    Preconditions.checkNotNullFromComponent(coreComponent.context()),
                    Preconditions.checkNotNullFromComponent(billboardComponent.adStateNotifier()),
                    Preconditions.checkNotNullFromComponent(billboardComponent.onClickNotifier()),
                    onboardAdsHolder
                )
                // Failures are keyed by requestId rather than adId, and the message text is passed
                // through to the notifier.
                adDeps.stateNotifier.triggerShowFailure(
                    requestId,
                    message ?: ""
                )
            }
                ?: throw TapsellException("Unable to obtain Tapsell Billboard component in ReactNative API class.")
        }
    }

    /**
     * No-op: listener registration from JavaScript is accepted and nothing is tracked.
     */
    @ReactMethod
    fun addListener(eventName: String) {
    }

    /**
     * No-op counterpart to addListener; the count is ignored.
     */
    @ReactMethod
    fun removeListeners(count: Int) {
    }
}
