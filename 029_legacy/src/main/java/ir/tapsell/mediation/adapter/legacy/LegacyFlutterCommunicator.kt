/*
 * Forwards native ad show and destroy events through the shared Flutter bridge, using the base
 * class's emitEvent. Both events are keyed by the same request id: showNativeAd wraps that id
 * together with the banner content, and destroyNativeAd sends the bare id.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adapter.legacy.flutter.LegacyFlutterBridge
import ir.tapsell.mediation.adapter.legacy.flutter.NativeShowInfo
import ir.tapsell.mediation.flutter.AbstractFlutterCommunicator

/**
 * Emits legacy native ad events to the Flutter layer.
 */
internal class LegacyFlutterCommunicator(
    bridge: LegacyFlutterBridge,
    moshi: TapsellMoshi
) : AbstractFlutterCommunicator(bridge, moshi) {

    fun showNativeAd(
        requestId: String,
        bannerContent: LegacyNativeBannerContent
    ) {
        val nativeShowInfo = NativeShowInfo(requestId, bannerContent)
        // Encoding uses the TapsellMoshi passed to the base class, with NativeShowInfo as the
        // target type.
        val jsonString = toJson(NativeShowInfo::class.java, nativeShowInfo)
        emitEvent(
            "onLegacyNativeAdShow", jsonString
        )
    }

    fun destroyNativeAd(requestId: String) {
        emitEvent(
            "onLegacyNativeAdDestroy", requestId
        )
    }

}
