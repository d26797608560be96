/*
 * Pairs the IronSource AdInfo of a loaded banner with the banner layout that displays it.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

data class IronSourceAd(
    val adInfo: AdInfo,
    val bannerView: IronSourceBannerLayout
)
