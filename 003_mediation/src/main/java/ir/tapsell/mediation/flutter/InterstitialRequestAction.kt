/*
 * Turns a Flutter interstitial call into a mediation request for zoneId. It hands an
 * InterstitialRequestTask, carrying a ChannelResultListener, to the component's request courier.
 */
package ir.tapsell.mediation.flutter

import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.InterstitialRequestTask

class InterstitialRequestAction(
    private val zoneId: String,
    private val result: MethodChannel.Result
) : () -> Unit {

    override fun invoke() {
        val tag = "Unable to request for ${AdType.INTERSTITIAL} ad."

        // If the component is missing, only a log is written and result gets no reply, unlike in
        // the banner action.
        FlutterHelper.getMediatorComponent(tag)?.let {
            val requestCourier = it.requestCourier()
            val activity = it.bridge().activity
            requestCourier.request(
                zoneId,
                InterstitialRequestTask(
                    requestCourier,
                    zoneId,
                    activity,
                    FlutterHelper.ChannelResultListener(result)
                )
            )
        }
    }
}
