/*
 * Sends native-ad lifecycle events through the inherited emitEvent under fixed event names. A
 * request event carries the request and zone ids serialized to JSON as NativeRequestInfo. Show and
 * destroy events carry only the raw request id string, so the receiver gets two payload shapes.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.adapter.admob.flutter.AdmobFlutterBridge
import ir.tapsell.mediation.adapter.admob.flutter.NativeRequestInfo
import ir.tapsell.mediation.flutter.AbstractFlutterCommunicator

class AdmobFlutterCommunicator(
    bridge: AdmobFlutterBridge,
    moshi: TapsellMoshi
) : AbstractFlutterCommunicator(bridge, moshi) {

    fun requestNativeAd(requestId: String, zoneId: String) {
        val info = NativeRequestInfo(requestId, zoneId)
        emitEvent(
            "onAdmobNativeAdRequest",
            toJson(NativeRequestInfo::class.java, info)
        )
    }

    fun showNativeAd(requestId: String) {
        emitEvent(
            "onAdmobNativeAdShow",
            requestId
        )
    }

    fun destroyNativeAd(requestId: String) {
        emitEvent(
            "onAdmobNativeAdDestroy",
            requestId
        )
    }
}
