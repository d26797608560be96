/*
 * Hands out the rewarded-video, interstitial and banner adapters. Each is created on first request
 * and stored in its provider's shared instance field, so every later call from any
 * UnityAdsComponentsImpl returns that same object.
 */
package ir.tapsell.mediation.adapter.unityads

class UnityAdsComponentsImpl : UnityAdsComponent {
    override fun getRewardedVideoAdapter(): UnityRewardedVideoAdapter {
        if (RewardedVideoAdapterProvider.instance == null)
            RewardedVideoAdapterProvider.instance = UnityRewardedVideoAdapter()
        return RewardedVideoAdapterProvider.instance!!
    }

    override fun getInterstitialAdapter(): UnityInterstitialAdapter {
        if (InterstitialAdapterProvider.instance == null)
            InterstitialAdapterProvider.instance = UnityInterstitialAdapter()
        return InterstitialAdapterProvider.instance!!
    }

    override fun getBanner(): UnityBannerAdapter {
        if (UnityBannerAdapterProvider.instance == null)
            UnityBannerAdapterProvider.instance = UnityBannerAdapter()
        return UnityBannerAdapterProvider.instance!!
    }
}
