/*
 * Receives Dart method calls on a Flutter MethodChannel and turns each one into a Tapsell ad or
 * consent call. Construction at once registers the given channel and Activity with the bridge of
 * the registered MediatorComponent, so that component must be set up before this plugin is
 * created. Incoming calls go from onMethodCall to onNativeMethodCall, which switches on the method
 * name, reads the required id, fills optional arguments with defaults and forwards to Tapsell.
 * Request calls also receive the MethodChannel.Result, which is passed on to Tapsell with them.
 */
package ir.tapsell.mediation.flutter

import android.app.Activity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import ir.tapsell.mediation.FLutterConstants
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.billboard.flutter.BillboardFlutterBridge
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.billboard.internal.FlutterBridgeProvider
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.flutter.utils.argument
import ir.tapsell.mediation.flutter.utils.argumentOrFail
import ir.tapsell.mediation.internal.BannerPosition

class TapsellFlutterPlugin(
    methodChannel: MethodChannel, activity: Activity
) : FlutterPlugin {

    /**
     * Registration runs in the constructor, so a plugin built before the MediatorComponent exists
     * stays unbound; in that case register only logs.
     */
    init {
        register(methodChannel, activity)
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        onNativeMethodCall(methodCall, result)
    }

    override fun register(methodChannel: MethodChannel, activity: Activity) {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        val bridge = mediatorComponent?.bridge()
        // If either piece is missing, registration stops with an error log; nothing is thrown and
        // the channel is not handed to any bridge.
        if (mediatorComponent == null || bridge == null) {
            Tlog.error(
                FLutterConstants.LogTag.T_FLUTTER,
                "Unable to register Flutter bridge. Mediator component is not registered."
            )
            return
        }
        bridge.register(methodChannel, activity)
        // the billboard network's native ads reach the Flutter side through its own bridge, on the same channel
        (FlutterBridgeProvider.bridge ?: BillboardFlutterBridge().also { FlutterBridgeProvider.bridge = it })
            .register(methodChannel, activity)
    }

    /**
     * Returns null when argumentOrFail yields null for a required argument, because the let block
     * is then skipped. Otherwise it returns the value of the Tapsell call, or Unit for an unknown
     * method.
     */
    override fun onNativeMethodCall(methodCall: MethodCall, result: MethodChannel.Result): Unit? {
        when (methodCall.method) {
            "showInterstitialAd" -> {
                // Show and destroy branches pass only the ad id; result is not forwarded to
                // Tapsell for them.
                return methodCall.argumentOrFail<String>("adId", result)?.let { adId ->
                    Tapsell.showInterstitialAd(adId)
                }
            }
            "requestInterstitialAd" -> {
                return methodCall.argumentOrFail<String>("zoneId", result)?.let { zoneId ->
                    Tapsell.requestInterstitialAd(zoneId, result)
                }
            }
            "requestRewardedAd" -> {
                return methodCall.argumentOrFail<String>("zoneId", result)?.let { zoneId ->
                    Tapsell.requestRewardedAd(zoneId, result)
                }
            }
            "showRewardedAd" -> {
                return methodCall.argumentOrFail<String>("adId", result)?.let { adId ->
                    Tapsell.showRewardedAd(adId)
                }
            }
            "requestBannerAd" -> {
                return methodCall.argumentOrFail<String>("zoneId", result)?.let { zoneId ->
                    Tapsell.requestBannerAd(
                        zoneId, methodCall.argument("bannerSize", BannerSize.BANNER_300_250.value),
                        result
                    )
                }
            }
            "destroyBannerAd" -> {
                return methodCall.argumentOrFail<String>("adId", result)?.let { adId ->
                    Tapsell.destroyBannerAd(adId)
                }
            }
            "showBannerAd" -> {
                return methodCall.argumentOrFail<String>("adId", result)?.let { adId ->
                    Tapsell.showBannerAd(adId, methodCall.argument("position", BannerPosition.Top.value))
                }
            }
            "requestNativeAd" -> {
                return methodCall.argumentOrFail<String>("zoneId", result)?.let { zoneId ->
                    Tapsell.requestNativeAd(zoneId, result)
                }
            }
            "requestMultipleNativeAds" -> {
                return methodCall.argumentOrFail<String>("zoneId", result)?.let { zoneId ->
                    val maximumCount: Int =
                        methodCall.argument("maximumCount", 0)
                    Tapsell.requestMultipleNativeAds(zoneId, maximumCount, result)
                }
            }
            "destroyNativeAd" -> {
                return methodCall.argumentOrFail<String>("adId", result)?.let { adId ->
                    Tapsell.destroyNativeAd(adId)
                }
            }
            "showNativeAd" -> {
                return methodCall.argumentOrFail<String>("adId", result)?.let { adId ->
                    Tapsell.showNativeAd(adId)
                }
            }
            "setUserConsent" -> {
                // Unlike the other branches, the required argument here is a Boolean, and result
                // is forwarded together with it.
                return methodCall.argumentOrFail<Boolean>("consent", result)?.let { userConsent ->
                    Tapsell.setUserConsent(userConsent, result)
                }
            }
            else -> {
                // Unknown method names are answered with notImplemented and return Unit rather
                // than null.
                result.notImplemented()
                return Unit
            }
        }
    }
}
