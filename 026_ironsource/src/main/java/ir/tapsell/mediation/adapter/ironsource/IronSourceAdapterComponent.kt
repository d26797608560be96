/*
 * Dependency component that supplies the IronSource rewarded, interstitial and banner adapters on
 * top of the base adapter component.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface IronSourceAdapterComponent : AdapterComponent {
    fun getRewardedAdapter(): IronSourceRewardedAdapter
    fun getInterstitialAdapter(): IronSourceInterstitialAdapter
    fun getBannerAdapter(): IronSourceBannerAdapter
}
