/*
 * Static slot for the TapsellProxySelector; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SettingsProviderHolder implements Provider {
    public static TapsellProxySelector tapsellProxySelector;
}
