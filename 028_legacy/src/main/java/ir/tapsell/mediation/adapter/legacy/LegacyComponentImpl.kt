package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.LegacyBannerAdapter

/**
 * Holds no state. Every getter delegates to a provider, so separate instances share the same
 * adapters.
 */
class LegacyComponentImpl : LegacyComponent {

    override val rewardedVideoAdapter: LegacyRewardedVideoAdapter
        get() = RewardedVideoProvider.get()
    override val interstitialAdapter: LegacyInterstitialAdapter
        get() = InterstitialProvider.get()

    override val bannerAdapter: LegacyBannerAdapter
        get() = BannerProvider.get()
}
