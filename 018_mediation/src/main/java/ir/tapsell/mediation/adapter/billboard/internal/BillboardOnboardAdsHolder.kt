/*
 * Makes this holder create a BillboardOnboardAd for each ad registered with it, so every ad gets
 * the component's presenter and resolver.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.widget.FrameLayout

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd

class BillboardOnboardAdsHolder : AbstractOnboardAdsHolder() {
    override fun getOnBoardNativeAd(ad: Ad, container: FrameLayout): OnboardAd = BillboardOnboardAd(ad, container)
}
