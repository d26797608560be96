/*
 * Pairs an IronSource AdInfo with the banner layout that shows it.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

internal data class IronSourceAd(
    val adInfo: AdInfo,
    val bannerView: IronSourceBannerLayout
)
