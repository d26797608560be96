/*
 * Exposes Tapsell mediation calls to JavaScript as React methods, each forwarding its arguments,
 * including the Promise for request calls, straight to Tapsell. Construction registers the context
 * with the injected bridge state, so that later emitted events can reach JavaScript; no other
 * state is kept here.
 */
package ir.tapsell.mediation.reactnative

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import ir.tapsell.mediation.ReactNativeConstants
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent

class TapsellReactBridge(context: ReactApplicationContext) :
    ReactBridge(context, "RNTapsellMediation"), LifecycleEventListener {

    init {
        // register returns Unit, so the error is logged only when getComponent or bridgeState
        // yields null; then the context stays unregistered and the bridge state's emitEvent logs
        // instead of sending.
        TapsellInternals.getComponent(MediatorComponent::class.java)?.bridgeState()
            ?.register(context) ?: Tlog.error(
            ReactNativeConstants.LogTag.T_REACT_NATIVE,
            "Unable to register react bridge. Mediator component is not registered."
        )
    }

    @ReactMethod
    fun setUserConsent(consent: Boolean, promise: Promise) {
        Tapsell.setUserConsent(consent)
        // Resolved with true as soon as setUserConsent returns; no result from it is passed on.
        promise.resolve(true)
    }

    @ReactMethod
    fun requestRewardedAd(zoneId: String, promise: Promise) =
        Tapsell.requestRewardedAd(zoneId, promise)

    @ReactMethod
    fun requestInterstitialAd(zoneId: String, promise: Promise) =
        Tapsell.requestInterstitialAd(zoneId, promise)

    @ReactMethod
    fun requestBannerAd(zoneId: String, bannerSize: Int, promise: Promise) =
        Tapsell.requestBannerAd(zoneId, bannerSize, promise)

    @ReactMethod
    fun requestNativeAd(zoneId: String, promise: Promise) =
        Tapsell.requestNativeAd(zoneId, promise)

    @ReactMethod
    fun requestMultipleNativeAd(zoneId: String, maximumCount: Int, promise: Promise) =
        Tapsell.requestMultipleNativeAds(zoneId, maximumCount, promise)

    @ReactMethod
    fun showRewardedAd(adId: String) = Tapsell.showRewardedAd(adId)

    @ReactMethod
    fun showInterstitialAd(adId: String) = Tapsell.showInterstitialAd(adId)

    @ReactMethod
    fun showBannerAd(adId: String, position: Int) = Tapsell.showBannerAd(adId, position)

    @ReactMethod
    fun showNativeAd(adId: String) = Tapsell.showNativeAd(adId)

    @ReactMethod
    fun destroyBannerAd(adId: String) = Tapsell.destroyBannerAd(adId)

    @ReactMethod
    fun destroyNativeAd(adId: String) = Tapsell.destroyNativeAd(adId)

    /**
     * addListener and removeListeners do nothing; they exist for React Native's JS event emitter,
     * which calls them, while events are sent through emitEvent regardless of subscriptions.
     */
    @ReactMethod
    fun addListener(eventName: String) {}

    @ReactMethod
    fun removeListeners(count: Int) {}

    override fun onHostResume() {}

    override fun onHostPause() {}

    override fun onHostDestroy() {}
}
