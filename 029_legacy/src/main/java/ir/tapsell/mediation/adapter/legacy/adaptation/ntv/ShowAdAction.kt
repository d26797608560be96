/*
 * Runs on the CPU executor after showAd has found a banner. It records the show with the manager,
 * registers the listener under the request id, and then sends the banner's content to Flutter.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeBanner
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class ShowAdAction(
    private val adapter: LegacyNativeAdapter,
    private val adInfo: LegacyNativeAdapter.NativeAdInfo,
    private val requestId: String,
    private val listener: AdapterAdStateListener.Native,
    private val banner: TapsellNativeBanner,
) : () -> Unit {
    override fun invoke() {
        TapsellNativeBannerManager.recordTapsellPlusDoing(
            adapter.context, adInfo.zoneId, adInfo.adId
        )

        // The listener is registered before showNativeAd, so events arriving for this id find it.
        adapter.listenerNotifier.listeners[requestId] = listener

        adapter.flutterCommunicator.showNativeAd(requestId, LegacyNativeBannerContent.from(banner))
    }
}
