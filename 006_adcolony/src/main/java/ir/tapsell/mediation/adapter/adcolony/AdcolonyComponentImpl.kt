/*
 * Exposes one shared AdColony adapter per ad format through the component getters.
 */
package ir.tapsell.mediation.adapter.adcolony

// Each adapter is created once, on first use, and shared afterwards
private object RewardedAdapterHolder { val instance = AdcolonyRewardedAdapter() }
private object InterstitialAdapterHolder { val instance = AdcolonyInterstitialAdapter2() }
private object BannerAdapterHolder { val instance = AdcolonyBannerAdapter() }

/**
 * Kotlin initialises each holder object only when it is first accessed, so asking for one
 * component does not build the other two.
 */
class AdcolonyComponentImpl : AdcolonyComponent {
    override fun getRewardedComponent() = RewardedAdapterHolder.instance
    override fun getInterstitialComponent() = InterstitialAdapterHolder.instance
    override fun getBannerComponent() = BannerAdapterHolder.instance
}
