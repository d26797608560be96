/*
 * Holds the core component that the adapters read their context and device info from.
 */
package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.core.di.CoreComponent;

public abstract class YandexCoreHolder {

    public static CoreComponent coreComponent;
}
