package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Exposes one adapter per ad format: rewarded, interstitial, banner and app open.
 */
interface AdmobComponent : AdapterComponent {
    fun rewardedAdapter(): AdmobRewardedAdapter
    fun interstitialAdapter(): AdmobInterstitialAdapter
    fun bannerAdapter(): AdMobBannerAdapter
    fun appOpenAdapter(): AdmobAppOpenAdapter
}
