/*
 * Runs as a task that requests a single native ad for zoneId and answers a Flutter method call
 * with the outcome. It resolves the mediator component, takes the request courier and the bridge
 * activity from it, and passes them to a NativeAdCallback together with a ChannelRequestListener
 * that wraps result.
 */
package ir.tapsell.mediation.internal

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.NativeAdCallback
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class NativeAdRequest(val zoneId: String, val result: MethodChannel.Result) : () -> Unit  {

    override fun invoke() {
        val adType = AdType.NATIVE
        val logMessage = "Unable to request for $adType ad."
        // A missing component ends the task after logging. result is answered with an error on this path.
        val component = TapsellInternals.getComponent(MediatorComponent::class.java) ?: run {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(), logMessage
            )
            uiExecutor { result.error("UNAVAILABLE", logMessage, null) }
            return
        }

        val requestCourier = component.requestCourier()
        val activity = component.bridge().activity
        val flutterListener = ChannelRequestListener(result)

        // The courier is handed back to the callback, so follow-up steps go through the same
        // courier.
        requestCourier.request(
            zoneId, NativeAdCallback(
                requestCourier,
                zoneId,
                activity,
                flutterListener
            )
        )
    }
}
