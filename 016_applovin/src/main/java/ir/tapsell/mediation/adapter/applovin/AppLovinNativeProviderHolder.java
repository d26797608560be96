/*
 * Keeps a static native ad factory slot, which stays null until assigned.
 */
package ir.tapsell.mediation.adapter.applovin;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AppLovinNativeProviderHolder implements Provider {
    public static AppLovinNativeFactory factory;
}
