/*
 * Caches the banner adapter that YandexAdapterComponentImpl builds on first request.
 */
package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class YandexBannerAdapterProvider implements Provider {

    public static YandexBannerAdapter bannerAdapter;
}
