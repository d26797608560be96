/*
 * Supplies the AdColony adapters, creating each in its holder on first request and returning that
 * same instance afterwards, so every AdcolonyComponents object shares one adapter per ad type.
 */
package ir.tapsell.mediation.adapter.adcolony

internal class AdcolonyComponents : AdcolonyComponent {

    // Each adapter is created once and shared through its holder
    override fun getRewardedComponent(): AdcolonyRewardedAdapter {
        if (RewardedAdapterHolder.instance == null) {
            RewardedAdapterHolder.instance = AdcolonyRewardedAdapter()
        }
        return RewardedAdapterHolder.instance!!
    }

    override fun getInterstitialComponent(): AdcolonyInterstitialAdapter2 {
        if (InterstitialAdapterHolder.instance == null) {
            InterstitialAdapterHolder.instance = AdcolonyInterstitialAdapter2()
        }
        return InterstitialAdapterHolder.instance!!
    }

    override fun getBannerComponent(): AdcolonyBannerAdapter {
        if (BannerAdapterHolder.instance == null) {
            BannerAdapterHolder.instance = AdcolonyBannerAdapter()
        }
        return BannerAdapterHolder.instance!!
    }
}
