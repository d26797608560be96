/*
 * Implements YandexAdapterComponent by passing each getter to a provider or holder. Rewarded comes
 * from YandexAdapterHolder, interstitial from InterstitialAdapterProvider, app-open from
 * AppOpenAdapterProvider, and banner from a new YandexAdapterProvider.
 */
package ir.tapsell.mediation.adapter.yandex

class YandexAdapterProvider2 : YandexAdapterComponent {
    override fun getRewardedAdapter(): YandexRewardedAdapter {
        return YandexAdapterHolder.adapter
    }

    override fun getAdLoaderComponent(): YandexInterstitialAdapter {
        return InterstitialAdapterProvider.get()
    }

    override fun getAdRevenueComponent(): YandexAppOpenAdapter {
        return AppOpenAdapterProvider.adapter!!
    }

    override fun getAdEventComponent(): YandexBannerAdapter {
        return YandexAdapterProvider().get()
    }

}
