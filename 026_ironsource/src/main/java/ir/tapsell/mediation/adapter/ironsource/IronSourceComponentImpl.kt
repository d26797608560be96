package ir.tapsell.mediation.adapter.ironsource

/**
 * Each getter builds its adapter once and returns that instance afterwards. CoreComponentHolder
 * must be set before the first rewarded or interstitial call.
 */
class IronSourceComponentImpl : IronSourceAdapterComponent {
    private var rewardedAdapter: IronSourceRewardedAdapter? = null
    private var interstitialAdapter: IronSourceInterstitialAdapter? = null
    private var bannerAdapter: IronSourceBannerAdapter? = null

    override fun getRewardedAdapter(): IronSourceRewardedAdapter {
        if (rewardedAdapter == null) {
            rewardedAdapter = IronSourceRewardedAdapter(CoreComponentHolder.component.context())
        }
        return rewardedAdapter!!
    }

    override fun getInterstitialAdapter(): IronSourceInterstitialAdapter {
        if (interstitialAdapter == null) {
            interstitialAdapter = IronSourceInterstitialAdapter(CoreComponentHolder.component.context())
        }
        return interstitialAdapter!!
    }

    override fun getBannerAdapter(): IronSourceBannerAdapter {
        if (bannerAdapter == null) {
            bannerAdapter = IronSourceBannerAdapter()
        }
        return bannerAdapter!!
    }
}
