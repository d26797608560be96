/*
 * Runs as a task that asks the mediator for several native ads in one zone and answers a Flutter
 * method call with the outcome. It takes the request courier and the bridge's current activity
 * from the mediator component, and registers a MultiNativeAdCallback that gets count, the courier
 * and a ChannelRequestListener wrapping result.
 */
package ir.tapsell.mediation.internal

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.request.MultiNativeAdCallback
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class MultiNativeAdRequest(val zoneId: String, val count: Int, val result: MethodChannel.Result) : () -> Unit  {

    override fun invoke() {
        val logMessage = "Unable to request for multiple native ads."
        // If the component is missing, the error is logged, result is answered with an error and
        // the method returns.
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

        requestCourier.request(
            zoneId, MultiNativeAdCallback(
                requestCourier,
                zoneId,
                activity,
                flutterListener,
                count
            )
        )
    }
}
