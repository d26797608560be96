/*
 * Abstract holder of one mutable static CoreComponent, null until assigned.
 */
package ir.tapsell.mediation.adapter.yandex;

import ir.tapsell.mediation.core.di.CoreComponent;

public abstract class YandexCoreComponentHolder {
    public static CoreComponent coreComponent;
}
