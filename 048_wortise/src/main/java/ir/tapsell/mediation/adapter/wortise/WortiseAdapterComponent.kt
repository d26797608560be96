/*
 * Declares the four Wortise adapters, rewarded, banner, app-open and interstitial, that an
 * implementing component must expose besides AdapterComponent's members.
 */
package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

internal interface WortiseAdapterComponent : AdapterComponent {
    val rewardedAdapter: WortiseRewardedAdapter
    val gdprComponent: WortiseBannerAdapter
    val consentComponent: WortiseAppOpenAdapter
    val logComponent: WortiseInterstitialAdapter

}
