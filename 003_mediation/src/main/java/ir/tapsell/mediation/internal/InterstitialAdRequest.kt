/*
 * Starts an interstitial request from a Flutter call by giving requestCourier.request an
 * InterstitialRequestTask whose ChannelRequestListener sends success or failure back on the given
 * result.
 */
package ir.tapsell.mediation.internal

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.InterstitialRequestTask
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

class InterstitialAdRequest(
        private val zoneId: String,
        private val result: MethodChannel.Result
) : () -> Unit {

    override fun invoke() {
        val message = "Unable to request for ${AdType.INTERSTITIAL} ad."
        // A missing mediator component is logged with the interstitial message and answered with
        // an error; no request is made.
        val component = TapsellInternals.getComponent(MediatorComponent::class.java) ?: run {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                message
            )
            uiExecutor { result.error("UNAVAILABLE", message, null) }
            null
        }
        component?.also {
            val requestCourier = it.requestCourier()
            // The activity is read from the bridge when the action runs, not when it is
            // constructed.
            val activity = it.bridge().activity
            requestCourier.request(
                zoneId = zoneId,
                task = InterstitialRequestTask(
                    manager = requestCourier,
                    zoneId = zoneId,
                    activity = activity,
                    listener = ChannelRequestListener(result)
                )
            )
        }
    }

}
