/*
 * Declares an AdapterComponent that gives access to the Yandex interstitial, banner, rewarded and
 * app-open adapter instances through four getters.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface YandexAdapterComponent : AdapterComponent {

    fun getAdLoaderComponent(): YandexInterstitialAdapter

    fun getAdEventComponent(): YandexBannerAdapter

    fun getRewardedAdapter(): YandexRewardedAdapter

    fun getAdRevenueComponent(): YandexAppOpenAdapter

}
