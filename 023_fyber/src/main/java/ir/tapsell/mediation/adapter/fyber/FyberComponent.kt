package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 *
 * A custom Fyber component to declare what kind of ads we
 * use with Fyber and expose them.
 *
 */
internal interface FyberComponent : AdapterComponent {
    /**
     * Must expose all three ad types the initializer registers with the adapter registry.
     */
    val rewardedComponent: RewardedComponent
    val interstitialComponent: InterstitialComponent
    val bannerComponent: BannerComponent
}
