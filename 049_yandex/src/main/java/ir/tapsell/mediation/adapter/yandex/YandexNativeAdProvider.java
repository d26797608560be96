/*
 * Abstract Provider holding one shared static YandexNativeAdapter, null until assigned.
 */
package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class YandexNativeAdProvider implements Provider {

    public static YandexNativeAdapter adapter;
}
