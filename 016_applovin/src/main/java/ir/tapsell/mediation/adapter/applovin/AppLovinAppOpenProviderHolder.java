/*
 * Keeps a single static, mutable slot for the app-open ad factory, which is null until assigned.
 */
package ir.tapsell.mediation.adapter.applovin;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AppLovinAppOpenProviderHolder implements Provider {
    public static AppLovinAppOpenFactory factory;
}
