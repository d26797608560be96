/*
 * Requests a rewarded ad for one zone when invoked as a no-argument function. It takes the
 * mediator component's request courier and gives it a rewarded callback built from that courier,
 * the zone, the bridge's activity and a listener that wraps the Flutter channel result.
 */
package ir.tapsell.mediation.flutter

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.RewardedAdCallback
import ir.tapsell.mediation.flutter.FlutterHelper.ChannelResultListener

class RewardedAdRequestAction(
    private val zoneId: String,
    private val result: MethodChannel.Result
) : () -> Unit {
    override fun invoke() {
        // When getMediatorComponent returns null, the let block is skipped and no request is made.
        FlutterHelper
            .getMediatorComponent("Unable to request for ${AdType.REWARDED} ad.")
            ?.let { component ->
                val courier = component.requestCourier()
                courier.request(
                    zoneId,
                    RewardedAdCallback(
                        courier,
                        zoneId,
                        component.bridge().activity,
                        ChannelResultListener(
                            result
                        )
                    )
                )
            }
    }
}
