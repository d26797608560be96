/*
 * Starts a banner request from a Flutter call. It obtains the mediator component, maps the integer
 * banner type to a BannerSize, and gives requestCourier.request a BannerRequestTask whose
 * ChannelRequestListener answers the Flutter result.
 */
package ir.tapsell.mediation.internal

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.BannerRequestTask
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

class BannerAdRequest(
        private val zoneId: String,
        private val bannerType: Int,
        private val result: MethodChannel.Result
) : () -> Unit {

    override fun invoke() {
        val message = "Unable to request for ${AdType.BANNER} ad."
        // If initialization left no mediator component, the failure is logged with this request's
        // message, answered with an error and nothing is requested.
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
            val activity = it.bridge().activity
            // Matches bannerType against each BannerSize value. An integer that matches none
            // answers result with an error before any request is made.
            val adSize: BannerSize =
                BannerSize.values().find { size -> size.value == bannerType } ?: run {
                    uiExecutor {
                        result.error(
                            MediationErrorCode.INVALID_ARGUMENT.code,
                            "Invalid value was received for banner type integer: $bannerType",
                            null
                        )
                    }
                    return
                }
            // The task receives the courier itself along with the zone id, the size and the
            // bridge's current activity.
            requestCourier.request(
                zoneId = zoneId,
                task = BannerRequestTask(
                    manager = requestCourier,
                    zoneId = zoneId,
                    bannerSize = adSize,
                    activity = activity,
                    listener = ChannelRequestListener(result)
                )
            )
        }
    }

}
