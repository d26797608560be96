package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

/**
 * The Yandex adapters, one for each ad type the initializer registers.
 */
public interface YandexAdapterComponent extends AdapterComponent {
    YandexRewardedAdapter rewardedAdapter();

    YandexInterstitialAdapter interstitialAdapter();

    YandexAppOpenAdapter appOpenAdapter();

    YandexBannerAdapter bannerAdapter();

    YandexNativeAdapter nativeAdapter();
}
