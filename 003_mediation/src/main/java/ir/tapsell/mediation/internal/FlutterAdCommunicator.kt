/*
 * Sends ad events to the Flutter side through the inherited emitEvent, each as a method name plus
 * an argument map keyed by adId.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.flutter.AbstractFlutterCommunicator
import ir.tapsell.mediation.flutter.MediatorFlutterBridge

class FlutterAdCommunicator(bridge: MediatorFlutterBridge, moshi: TapsellMoshi) :
    AbstractFlutterCommunicator(bridge, moshi) {

    fun notifyAdClosed(adId: String, completionState: AdShowCompletionState) {
        val methodName = "onAdClosed"
        val methodArgs = mapOf(
            "adId" to adId,
            "completionState" to completionState.ordinal
        )
        emitEvent(methodName, methodArgs)
    }

    fun sendFailedShow(adId: String, message: String) {
        val methodName = "onFailedShow"
        val methodArgs = mapOf("adId" to adId, "message" to message)
        emitEvent(methodName, methodArgs)
    }
}
