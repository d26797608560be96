package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Exposes the rewarded, banner, app-open and interstitial adapters.
 */
internal interface WortiseAdapterComponent : AdapterComponent {
    fun rewardedAdapter(): WortiseRewardedAdapter
    fun gdprComponent(): WortiseBannerAdapter
    fun consentComponent(): WortiseAppOpenAdapter
    fun logComponent(): WortiseInterstitialAdapter

}
