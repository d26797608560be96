/*
 * Maps ad ids to presenters and picks the presenter class from the ad's type at registration; find
 * returns null for ids never registered.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.internal.TapsellException

internal class BillboardAdRegistry {
    private val presenters = mutableMapOf<String, BillboardAdPresenter>()

    fun register(adId: String, ad: AdPages, container: FrameLayout) {
        // Registering the same id again replaces its earlier presenter, and PreRoll (or any other
        // unsupported type) ads throw TapsellException instead of being stored.
        presenters[adId] = when (ad.type) {
            AdType.REWARDED -> FullscreenAdView(ad, container)
            AdType.NATIVE -> FlutterNativeAdView(ad, container)
            AdType.INTERSTITIAL -> InterstitialAdView(ad, container)
            AdType.BANNER -> BannerAdView(ad, container)
            else -> throw TapsellException("Unsupported ad type received in onBoardAd registration: `${ad.type}`.")
        }

    }

    fun find(adId: String): BillboardAdPresenter? {
        return presenters[adId]
    }

    fun remove(adId: String) {
        presenters.remove(adId)
    }
}
