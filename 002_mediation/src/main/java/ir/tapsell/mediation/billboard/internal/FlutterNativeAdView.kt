/*
 * Presents a native billboard ad that is handed off to the Flutter bridge rather than drawn into
 * the container. The show method takes the ad's stored show info, sends it through a shared
 * FlutterAdMessenger, then queues the actual show request on the notifier. The messenger, bridge
 * and AdStore come from process-wide holders and are created on first use.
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

    private val flutterBridge = FlutterAdMessengerHolder.instance ?: FlutterAdMessenger(
        BillboardFlutterBridgeHolder.instance
            ?: BillboardFlutterBridge().also { BillboardFlutterBridgeHolder.instance = it },
        CoreComponentHolder.coreComponent.tapsellMoshi()
    ).also { FlutterAdMessengerHolder.instance = it }
    private val adStore = AdStoreHolder.instance ?: AdStore().also { AdStoreHolder.instance = it }

    /**
     * No layout is built, so the container is left untouched.
     */
    override fun prepare(context: Context) {
    }

    override fun show(context: Context) {
        // The show info is removed, not read, so a second show for the same ad id throws.
        val showInfo: BillboardNativeAdShowInfo = adStore.nativeAdShowInfos.remove(ad.id)
            ?: throw TapsellException("Show initiation was called for Flutter native ad but no ad was found with the provided id.")
        flutterBridge.sendShowInfo(showInfo)
        // The show request is queued under this ad id in the notifier's pending actions instead of
        // being sent immediately, after the show info has already gone out.
        addPendingAction(notifier.pendingActions, ad.id) {
            flutterBridge.sendShowRequest(showInfo.id, ad.id)
        }
    }

    override fun close() {
        notifier.dismissAd(ad.id)
    }
}
