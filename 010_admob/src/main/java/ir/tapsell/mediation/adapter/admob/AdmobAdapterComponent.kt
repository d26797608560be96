package ir.tapsell.mediation.adapter.admob

class AdmobAdapterComponent : AdmobComponent {

    /**
     * Each adapter gets requestStateAdapter() and the core context, which the interstitial adapter
     * uses when a request comes without an Activity.
     */
    override fun rewardedAdapter(): AdmobRewardedAdapter = AdmobRewardedAdapterHolder provide {
        AdmobRewardedAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }

    override fun nativeAdapter(): AdmobInterstitialAdapter = InterstitialAdapterProvider provide {
        AdmobInterstitialAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }

    override fun interstitialAdapter(): AdMobBannerAdapter = AdMobBannerAdapterProvider provide {
        AdMobBannerAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }


    override fun appOpenAdapter(): AdmobAppOpenAdapter = AppOpenAdapterProvider provide {
        AdmobAppOpenAdapter(
                requestStateAdapter(),
                context = ComponentHolder.coreComponent.context()
        )
    }
}
