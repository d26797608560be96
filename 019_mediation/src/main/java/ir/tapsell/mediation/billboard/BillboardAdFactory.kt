/*
 * Creates a BillboardNativeAdView for every pair of ad data and container it is given.
 */
package ir.tapsell.mediation.billboard

import android.widget.FrameLayout

class BillboardAdFactory : BillboardAdViewRegistry() {
    override fun create(ad: AdPageData, container: FrameLayout): BaseBillboardAd {
        return BillboardNativeAdView(ad, container)
    }
}
