/*
 * Forwards Billboard native ad lifecycle events to Flutter through the shared communicator base.
 * Each method emits one named event with its payload.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adapter.billboard.flutter.BillboardFlutterBridge
import ir.tapsell.mediation.adapter.billboard.flutter.BillboardNativeAdDestroyInfo
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.flutter.AbstractFlutterCommunicator

internal class BillboardFlutterCommunicator(
    bridge: BillboardFlutterBridge,
    moshi: TapsellMoshi
) : AbstractFlutterCommunicator(bridge, moshi) {

    /**
     * Serializes the show info with the adapter for its declared class before emitting it, so the
     * payload goes out as JSON text.
     */
    fun onNativeAdShow(showInfo: BillboardNativeAdShowInfo) {
        emitEvent(
            "OnBillboardNativeAdShow",
            toJson(BillboardNativeAdShowInfo::class.java, showInfo)
        )
    }

    /**
     * Wraps the two ids in a BillboardNativeAdDestroyInfo and emits it as JSON text, like the show
     * info.
     */
    fun onNativeAdDestroy(mediationAdId: String, adId: String) {
        emitEvent(
            "OnBillboardNativeAdDestroy",
            toJson(BillboardNativeAdDestroyInfo::class.java, BillboardNativeAdDestroyInfo(mediationAdId, adId))
        )
    }
}
