/*
 * Routes Flutter method-channel calls for native ad impression, impression failure and click
 * events to matching notification tasks passed to cpuExecutor. Construction registers the channel
 * and activity with the bridge of the LegacyComponent obtained from TapsellInternals. onMethodCall
 * only delegates to onNativeMethodCall, which answers any other method name with notImplemented.
 */
package ir.tapsell.mediation.adapter.legacy.flutter

import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.FLutterConstants
import ir.tapsell.mediation.adapter.legacy.LegacyComponent
import ir.tapsell.mediation.adapter.legacy.NotifyNativeAdClick
import ir.tapsell.mediation.adapter.legacy.NotifyNativeAdImpression
import ir.tapsell.mediation.adapter.legacy.NotifyNativeAdImpressionFailure
import ir.tapsell.mediation.flutter.FlutterPlugin
import ir.tapsell.mediation.flutter.utils.argument
import ir.tapsell.mediation.flutter.utils.argumentOrFail

class LegacyFlutterPlugin(
    methodChannel: MethodChannel,
    activity: Activity,
) : FlutterPlugin {
    /**
     * Registration runs at construction, so a missing LegacyComponent is only logged and
     * the plugin still handles calls.
     */
    init {
        register(methodChannel, activity)
    }

    override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
        onNativeMethodCall(methodCall, result)
    }

    /**
     * Returns null as soon as argumentOrFail yields null for requestId, which also receives
     * result; otherwise returns Unit, including after notImplemented for unknown methods.
     */
    override fun onNativeMethodCall(methodCall: MethodCall, result: MethodChannel.Result): Unit? {
        when (methodCall.method) {
            "onNativeAdImpression" -> {
                val requestId = methodCall.argumentOrFail<String>("requestId", result) ?: return null
                cpuExecutor(NotifyNativeAdImpression(requestId))
            }
            "onNativeAdImpressionFailure" -> {
                val requestId = methodCall.argumentOrFail<String>("requestId", result) ?: return null
                // The failure message is optional: if it is absent it defaults to null, and the
                // failure is still notified.
                val failureMessage = methodCall.argument<String?>("message", null)
                cpuExecutor(NotifyNativeAdImpressionFailure(requestId, failureMessage))
            }
            "onNativeAdClick" -> {
                val requestId = methodCall.argumentOrFail<String>("requestId", result) ?: return null
                cpuExecutor(NotifyNativeAdClick(requestId))
            }
            else ->
                result.notImplemented()
        }
        return Unit
    }

    override fun register(methodChannel: MethodChannel, activity: Activity) {
        // getComponent can yield null when LegacyComponent is not registered; then only an error
        // is logged, nothing is stored, and calls are still routed by onNativeMethodCall.
        val bridge = TapsellInternals.getComponent(LegacyComponent::class.java)?.bridge
        if (bridge == null) {
            Tlog.error(
                FLutterConstants.LogTag.T_FLUTTER,
                "Unable to register Flutter bridge. Legacy component is not registered."
            )
        } else {
            bridge.register(methodChannel, activity)
        }
    }
}
