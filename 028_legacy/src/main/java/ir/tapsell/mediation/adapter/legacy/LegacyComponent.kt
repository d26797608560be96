package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * LegacyInitializer reads these adapters when it builds its registry.
 */
interface LegacyComponent : AdapterComponent {

    val interstitialAdapter: LegacyInterstitialAdapter

    val rewardedVideoAdapter: LegacyRewardedVideoAdapter

    val bannerAdapter: LegacyBannerAdapter
}
