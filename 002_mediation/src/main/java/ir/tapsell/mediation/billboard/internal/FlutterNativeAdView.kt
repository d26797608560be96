/*
 * Presents a native billboard ad that is handed off to the Flutter bridge rather than drawn into
 * the container. The show method takes the ad's stored show info, sends it through a shared
 * BillboardFlutterCommunicator, then queues the destroy message on the notifier. The
 * communicator, bridge and AdStore come from process-wide holders and are created on first use.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adapter.billboard.flutter.BillboardFlutterBridge
import ir.tapsell.mediation.core.internal.TapsellException

internal class FlutterNativeAdView(
    ad: AdPages,
    container: FrameLayout
) : BillboardAdPresenter(ad, container) {

    private val flutterBridge = FlutterCommunicatorProvider.communicator ?: BillboardFlutterCommunicator(
        FlutterBridgeProvider.bridge
            ?: BillboardFlutterBridge().also { FlutterBridgeProvider.bridge = it },
        CoreComponentHolder.coreComponent.tapsellMoshi()
    ).also { FlutterCommunicatorProvider.communicator = it }
    private val adStore = AdStoreHolder.instance ?: AdStore().also { AdStoreHolder.instance = it }

    /**
     * No layout is built, so the container is left untouched.
     */
    override fun attach(context: Context) {
    }

    override fun show(context: Context) {
        // The show info is removed, not read, so a second show for the same ad id throws.
        val showInfo: BillboardNativeAdShowInfo = adStore.nativeAdShowInfos.remove(ad.id)
            ?: throw TapsellException("Show initiation was called for Flutter native ad but no ad was found with the provided id.")
        flutterBridge.onNativeAdShow(showInfo)
        // The destroy message is queued under this ad id in the notifier's completion callbacks,
        // which run when the ad is destroyed, after the show info has already gone out.
        notifier.completionCallbacks.getOrPut(ad.id) { mutableListOf() }.add {
            flutterBridge.onNativeAdDestroy(showInfo.mediationAdId, ad.id)
        }
    }

    override fun close() {
        notifier.hiddenRelay.accept(ad.id)
    }
}
