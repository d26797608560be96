package ir.tapsell.mediation.adapter.unityads;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * The Unity Ads adapters, one a type, that the initializer registers once the SDK has started.
 */
public interface UnityAdsComponent extends AdapterComponent {
    UnityRewardedAdapter rewardedAdapter();

    UnityInterstitialAdapter interstitialAdapter();

    UnityBannerAdapter bannerAdapter();
}
