/*
 * Routes Flutter method-channel calls for Admob native ads to the Admob object. On construction it
 * registers the channel and activity on the bridge owned by AdmobComponent, so that component must
 * already be known to TapsellInternals. Each call is dispatched by method name to a private
 * handler. The handler reads "requestId", plus "message" or "revenue" where needed, and forwards
 * them to Admob. Unknown method names get notImplemented.
 */
package ir.tapsell.mediation.adapter.admob.flutter

import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.FLutterConstants
import ir.tapsell.mediation.adapter.admob.AdmobComponent
import ir.tapsell.mediation.flutter.FlutterPlugin
import ir.tapsell.mediation.flutter.utils.argument
import ir.tapsell.mediation.flutter.utils.argumentOrFail

class AdmobFlutterPlugin(methodChannel: MethodChannel, activity: Activity) : FlutterPlugin {

    init {
        register(methodChannel, activity)
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        onNativeMethodCall(methodCall, result)
    }

    /**
     * If the component is missing or yields no bridge, only an error is logged, and the channel
     * and activity are not stored anywhere.
     */
    override fun register(methodChannel: MethodChannel, activity: Activity) {
        val component = TapsellInternals.getComponent(AdmobComponent::class.java)
        val bridge = component?.bridge()
        if (bridge != null) {
            bridge.register(methodChannel, activity)
        } else {
            Tlog.error(
                FLutterConstants.LogTag.T_FLUTTER, "Unable to register Flutter bridge. Admob component is not registered."
            )
        }
    }

    // Returns null when the required "requestId" argument is missing.
    override fun onNativeMethodCall(methodCall: MethodCall, result: MethodChannel.Result): Unit? {
        // Method names must match the Dart side exactly. The paid-event name is the only one
        // written with underscores, so a call named "onNativeAdPaidEvent" would fall through to
        // notImplemented.
        return when (methodCall.method) {
            "nativeRequestSucceeded" -> onNativeRequestSucceeded(methodCall, result)
            "nativeRequestFailed" -> onNativeRequestFailed(methodCall, result)
            "onNativeAdImpression" -> onNativeAdImpression(methodCall, result)
            "onNativeAdClick" -> onNativeAdClick(methodCall, result)
            "on_Native_Ad_Paid_Event" -> onNativeAdPaidEvent(methodCall, result)
            "onNativeAdImpressionFailure" -> onNativeAdImpressionFailure(methodCall, result)
            else -> result.notImplemented()
        }
    }

    /**
     * Each handler returns null, before calling Admob, when argumentOrFail yields no requestId. It
     * returns Unit once the event has been forwarded.
     */
    private fun onNativeRequestSucceeded(call: MethodCall, result: MethodChannel.Result): Unit? {
        val requestId = call.argumentOrFail<String?>("requestId", result) ?: return null
        Admob.nativeRequestSucceeded(requestId)
        return Unit
    }

    private fun onNativeRequestFailed(call: MethodCall, result: MethodChannel.Result): Unit? {
        val requestId = call.argumentOrFail<String?>("requestId", result) ?: return null
        val message = call.argument<String?>("message", null)
        Admob.nativeRequestFailed(requestId, message)
        return Unit
    }

    private fun onNativeAdImpression(call: MethodCall, result: MethodChannel.Result): Unit? {
        val requestId = call.argumentOrFail<String?>("requestId", result) ?: return null
        Admob.onNativeAdImpression(requestId)
        return Unit
    }

    private fun onNativeAdClick(call: MethodCall, result: MethodChannel.Result): Unit? {
        val requestId = call.argumentOrFail<String?>("requestId", result) ?: return null
        Admob.onNativeAdClick(requestId)
        return Unit
    }

    private fun onNativeAdPaidEvent(call: MethodCall, result: MethodChannel.Result): Unit? {
        val requestId = call.argumentOrFail<String?>("requestId", result) ?: return null
        // A missing "revenue" is read as null here, and Admob.onNativeAdPaidEvent then drops the
        // event instead of failing the call.
        val revenue = call.argument<String?>("revenue", null)
        Admob.onNativeAdPaidEvent(requestId, revenue)
        return Unit
    }

    private fun onNativeAdImpressionFailure(call: MethodCall, result: MethodChannel.Result): Unit? {
        val requestId = call.argumentOrFail<String?>("requestId", result) ?: return null
        // Read from the same "message" key that nativeRequestFailed uses.
        val error = call.argument<String?>("message", null)
        Admob.onNativeAdImpressionFailure(requestId, error)
        return Unit
    }

}
