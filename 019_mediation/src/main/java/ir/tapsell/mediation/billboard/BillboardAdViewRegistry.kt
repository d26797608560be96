/*
 * Turns loaded ad page data into a view wrapper that matches its ad type and records the wrapper
 * under its ad id. Subclasses supply only the native variant.
 */
package ir.tapsell.mediation.billboard

import android.widget.FrameLayout
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdType

internal abstract class BillboardAdViewRegistry {

    private val viewsById: MutableMap<String, BaseBillboardAd> = mutableMapOf()

    fun register(adId: String, ad: AdPageData, container: FrameLayout) {
        // Rewarded ads become inline views and interstitials become modal views. Pre-roll throws,
        // so nothing is recorded for it.
        val adView = when (ad.type) {
            AdType.REWARDED -> BaseBillboardAd.InlineAd(ad, container)
            AdType.INTERSTITIAL -> BaseBillboardAd.ModalAd(ad, container)
            AdType.NATIVE -> createNativeAd(ad, container)
            AdType.APP_OPEN -> BaseBillboardAd.AppOpenAd(ad, container)
            AdType.BANNER -> BaseBillboardAd.BannerAd(ad, container)
            AdType.PRE_ROLL -> {
                throw TapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`.")
            }
        }

        // A second registration with the same ad id replaces the earlier wrapper.
        viewsById[adId] = adView
    }

    protected abstract fun createNativeAd(adPageData: AdPageData, container: FrameLayout): BaseBillboardAd
}
