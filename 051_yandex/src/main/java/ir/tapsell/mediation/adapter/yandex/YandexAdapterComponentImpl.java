/*
 * Four of the adapters are built lazily here, and each is cached in a public static field of its
 * own holder class; their context, and for the banner its device info helper, come from the core
 * component in YandexCoreHolder. The interstitial adapter is taken from
 * InterstitialAdapterProvider on every call instead.
 */
package ir.tapsell.mediation.adapter.yandex;

/**
 * Each adapter is created on first use and kept in its holder, so every caller reaches the same
 * one.
 */
public final class YandexAdapterComponentImpl
        implements YandexAdapterComponent {

    @Override
    public YandexRewardedAdapter rewardedAdapter() {
        // YandexCoreHolder.coreComponent must be assigned before the first call, because building
        // the adapter dereferences it to get the context.
        if (YandexRequestProvider.rewardedAdapter == null) {
            YandexRequestProvider.rewardedAdapter = new YandexRewardedAdapter(
                    InfoAdapterProvider.INSTANCE.get(), YandexCoreHolder.coreComponent.context());
        }
        return YandexRequestProvider.rewardedAdapter;
    }

    @Override
    public YandexInterstitialAdapter interstitialAdapter() {
        // No null check or holder field is involved here, so each call returns whatever
        // InterstitialAdapterProvider.INSTANCE yields.
        return InterstitialAdapterProvider.INSTANCE.get();
    }

    @Override
    public YandexAppOpenAdapter appOpenAdapter() {
        if (YandexNetworkProvider.appOpenAdapter == null) {
            YandexNetworkProvider.appOpenAdapter = new YandexAppOpenAdapter(
                    InfoAdapterProvider.INSTANCE.get(), YandexCoreHolder.coreComponent.context());
        }
        return YandexNetworkProvider.appOpenAdapter;
    }

    @Override
    public YandexBannerAdapter bannerAdapter() {
        // The banner adapter is the only one that also receives the device info helper from the
        // core component.
        if (YandexBannerAdapterProvider.bannerAdapter == null) {
            YandexBannerAdapterProvider.bannerAdapter = new YandexBannerAdapter(
                    InfoAdapterProvider.INSTANCE.get(),
                    YandexCoreHolder.coreComponent.deviceInfoHelper(),
                    YandexCoreHolder.coreComponent.context());
        }
        return YandexBannerAdapterProvider.bannerAdapter;
    }

    @Override
    public YandexNativeAdapter nativeAdapter() {
        if (YandexNativeAdProvider.adapter == null) {
            YandexNativeAdProvider.adapter = new YandexNativeAdapter(
                    InfoAdapterProvider.INSTANCE.get(), YandexCoreHolder.coreComponent.context());
        }
        return YandexNativeAdProvider.adapter;
    }
}
