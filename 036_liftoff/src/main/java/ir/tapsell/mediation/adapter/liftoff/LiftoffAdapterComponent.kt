package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Exposes one adapter for each supported format: banner, rewarded, interstitial and native.
 */
internal interface LiftoffAdapterComponent : AdapterComponent {
    val bannerAdapter: LiftoffBannerAdapter
    val rewardedAdapter: LiftoffRewardedAdapter
    val interstitialAdapter: LiftoffInterstitialAdapter
    val nativeAdapter: LiftoffNativeAdapter
}
