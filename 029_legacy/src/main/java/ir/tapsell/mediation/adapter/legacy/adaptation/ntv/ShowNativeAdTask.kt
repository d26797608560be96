package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

/**
 * Runs on the UI executor when the Flutter side reports a click on a shown native ad: the click is
 * recorded with the SDK for the ad's zone and id.
 */
internal class ShowNativeAdTask(
    private val adapter: LegacyNativeAdapter,
    private val adInfo: LegacyNativeAdapter.NativeAdInfo,
) : () -> Unit {
    override fun invoke() {
        TapsellNativeBannerManager.recordTapsellPlusDoing(
            adapter.context, adInfo.zoneId, adInfo.adId
        )
    }
}
