/*
 * Declares the component that supplies the Unity rewarded-video, interstitial and banner adapters.
 */
package ir.tapsell.mediation.adapter.unityads

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface UnityAdsComponent : AdapterComponent {

    fun getRewardedVideoAdapter(): UnityRewardedVideoAdapter

    fun getInterstitialAdapter(): UnityInterstitialAdapter

    fun getBanner(): UnityBannerAdapter
}
