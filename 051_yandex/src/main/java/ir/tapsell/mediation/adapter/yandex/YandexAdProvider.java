/*
 * Holds the Yandex adapter component in a public static field, shared across callers.
 */
package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class YandexAdProvider implements Provider {

    public static YandexAdapterComponent adComponent;
}
