/*
 * Declares the rewarded video, interstitial and banner adapters that the initializer registers per
 * ad type.
 */
package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface AdcolonyComponent : AdapterComponent {

    val rewardedVideoAdapter: AdcolonyRewardedVideoAdapter

    val interstitialAdapter: AdcolonyInterstitialAdapter

    val bannerAdapter: AdcolonyBannerAdapter

}
