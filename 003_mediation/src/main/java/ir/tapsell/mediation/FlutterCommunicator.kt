/*
 * Sends mediator events to Flutter through the inherited emitEvent, which is given the bridge and
 * Moshi. Here only a failed ad show is reported, as an onFailedShow event with the ad id and the
 * message.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.flutter.AbstractFlutterCommunicator
import ir.tapsell.mediation.flutter.MediatorFlutterBridge
import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class FlutterCommunicator(
    bridge: MediatorFlutterBridge,
    moshi: TapsellMoshi
): AbstractFlutterCommunicator(bridge, moshi) {

    fun sendFailedShow(adId: String, message: String) {
        emitEvent(
            "onFailedShow",
            mapOf(
                "adId" to adId,
                "message" to message
            )
        )
    }
}
