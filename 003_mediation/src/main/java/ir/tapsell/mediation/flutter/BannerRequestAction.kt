/*
 * Turns a Flutter banner call into a mediation request. invoke looks up the mediator component,
 * maps the integer size to a BannerSize, and hands a BannerRequestTask to the component's request
 * courier, with result wrapped in a ChannelResultListener.
 */
package ir.tapsell.mediation.flutter

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.BannerRequestTask
import ir.tapsell.mediation.ad.request.BannerSize

/**
 * Requests a banner for zoneId and replies on result. It logs and replies with an error when the
 * mediator component is missing.
 */
class BannerRequestAction(
    private val zoneId: String,
    private val bannerSize: Int,
    private val result: MethodChannel.Result
) : () -> Unit {

    override fun invoke() {
        val tag = "Unable to request for ${AdType.BANNER} ad."

        val component = FlutterHelper.getMediatorComponent(tag)
        if (component == null) {
            result.error("UNAVAILABLE", tag, null)
            return
        }
        component?.let {
            val requestCourier = it.requestCourier()
            val activity = it.bridge().activity
            // The lookup matches on BannerSize.value. An integer with no matching entry throws
            // TapsellException and no reply is sent on result.
            val size = BannerSize.values().find { it.value == bannerSize } ?: throw TapsellException(
                "Invalid value was received for banner type integer: $bannerSize"
            )

            // Any later reply reaches result only through the ChannelResultListener passed to the
            // task.
            requestCourier.request(
                zoneId,
                BannerRequestTask(
                    requestCourier,
                    zoneId,
                    size,
                    activity,
                    FlutterHelper.ChannelResultListener(result)
                )
            )
        }
    }
}
