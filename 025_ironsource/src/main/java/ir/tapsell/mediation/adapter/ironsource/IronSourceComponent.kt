/*
 * Extends AdapterComponent to expose the rewarded, interstitial and banner IronSource adapters.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface IronSourceComponent : AdapterComponent {
    fun rewardedAdapter(): IronSourceRewardedAdapter
    fun interstitialAdapter(): IronSourceInterstitialAdapter
    fun bannerAdapter(): IronSourceBannerAdapter
}
