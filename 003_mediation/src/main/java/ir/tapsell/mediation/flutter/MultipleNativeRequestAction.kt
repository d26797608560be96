/*
 * Turns a Flutter call for several native ads into one mediation request for zoneId. It passes
 * maximumCount to a JointNativeRequestAction that reports through ChannelResultListener.
 */
package ir.tapsell.mediation.flutter

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.request.JointNativeRequestAction

class MultipleNativeRequestAction(
    private val zoneId: String,
    private val maximumCount: Int,
    private val result: MethodChannel.Result
) : () -> Unit {

    override fun invoke() {
        val tag = "Unable to request for multiple native ads."

        // If the component is missing, only a log is written and result never gets a reply.
        FlutterHelper.getMediatorComponent(tag)?.let {
            val requestCourier = it.requestCourier()
            val activity = it.bridge().activity
            requestCourier.requestAd(
                zoneId,
                JointNativeRequestAction(
                    requestCourier,
                    zoneId,
                    activity,
                    FlutterHelper.ChannelResultListener(result),
                    maximumCount
                )
            )
        }
    }
}
