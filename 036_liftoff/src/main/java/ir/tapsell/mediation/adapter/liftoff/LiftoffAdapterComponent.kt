package ir.tapsell.mediation.adapter.liftoff

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Exposes one adapter for each supported format: banner, rewarded and interstitial.
 */
internal interface LiftoffAdapterComponent : AdapterComponent {
    val bannerAdapter: LiftoffBannerAdapter
    val rewardedAdapter: LiftoffRewardedAdapter
    val interstitialAdapter: LiftoffInterstitialAdapter
}
