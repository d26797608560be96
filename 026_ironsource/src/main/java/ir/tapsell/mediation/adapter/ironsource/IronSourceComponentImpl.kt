package ir.tapsell.mediation.adapter.ironsource

/**
 * Each getter builds its adapter once and returns that instance afterwards. coreComponentHolder
 * must be set before the first rewarded or interstitial call.
 */
class IronSourceComponentImpl : IronSourceAdapterComponent {

    override fun getRewardedAdapter(): IronSourceRewardedAdapter {
        if (rewardedAdapter == null) {
            rewardedAdapter = IronSourceRewardedAdapter(coreComponentHolder.context())
        }
        return rewardedAdapter!!
    }

    override fun getInterstitialAdapter(): IronSourceInterstitialAdapter {
        if (interstitialAdapter == null) {
            interstitialAdapter = IronSourceInterstitialAdapter(coreComponentHolder.context())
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
