/*
 * When invoked, clears the banner's views, finishes the ad and then drops its listener, in that
 * order.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BannerAd

internal class DestroyBannerAction(private val ad: BannerAd) : () -> Unit {
    override fun invoke() {
        ad.bannerView?.removeAllViews()
        ad.finishAd()
        ad.adListener = null
    }
}
