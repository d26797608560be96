/*
 * Declares the rewarded, interstitial and banner adapters that this adapter component exposes.
 */
package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface FyberComponent : AdapterComponent {
    val rewardedAdapter: FyberRewardedAdapter
    val interstitialAdapter: FyberInterstitialAdapter
    val bannerAdapter: FyberBannerAdapter
}
