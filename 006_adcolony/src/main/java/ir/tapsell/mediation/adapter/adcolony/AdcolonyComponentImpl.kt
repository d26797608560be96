package ir.tapsell.mediation.adapter.adcolony

// Each adapter is created once, on first use, and shared afterwards
private object RewardedAdapterHolder { val instance = AdcolonyRewardedAdapter() }
private object InterstitialAdapterHolder { val instance = AdcolonyInterstitialAdapter() }
private object BannerAdapterHolder { val instance = AdcolonyBannerAdapter() }

/**
 * Every instance returns the same three adapters. Their ad stores are therefore shared by all
 * components.
 */
class AdcolonyComponentImpl : AdcolonyComponent {
    override fun rewardedAdapter() = RewardedAdapterHolder.instance
    override fun interstitialAdapter() = InterstitialAdapterHolder.instance
    override fun bannerAdapter() = BannerAdapterHolder.instance
}
