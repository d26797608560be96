package ir.tapsell.mediation.adapter.admob

class AdmobAdapterComponent : AdmobComponent {

    private fun requestStateAdapter() =
        RequestStateAdapter(ComponentHolder.mediatorComponent.mediationInfoAdapter())

    /**
     * Each adapter gets requestStateAdapter() and the core context, which the interstitial adapter
     * uses when a request comes without an Activity.
     */
    override fun rewardedAdapter(): AdmobRewardedAdapter = run {
        AdmobRewardedAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }

    override fun interstitialAdapter(): AdmobInterstitialAdapter = run {
        AdmobInterstitialAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }

    override fun bannerAdapter(): AdMobBannerAdapter = run {
        AdMobBannerAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }


    override fun appOpenAdapter(): AdmobAppOpenAdapter = run {
        AdmobAppOpenAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }
}
