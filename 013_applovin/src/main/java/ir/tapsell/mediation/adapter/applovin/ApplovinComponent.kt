package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Source of the AppLovin adapters; ApplovinInitializer takes the rewarded, interstitial, app-open,
 * banner and native adapters from it.
 */
interface ApplovinComponent : AdapterComponent {
    fun getAppOpenAdapter(): ApplovinAppOpenAdapter
    fun getInfoAdapter(): WaterfallMapper
    fun getRewardedAdapter(): AppLovinRewardedAdapter
    fun getBannerAdapter(): ApplovinBannerAdapter
    fun getInterstitialAdapter(): ApplovinInterstitialAdapter
    fun getNativeAdapter(): ApplovinNativeAdapter
}
