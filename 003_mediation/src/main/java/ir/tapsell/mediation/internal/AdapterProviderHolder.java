/*
 * Static slot for the AdapterProvider; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdapterProviderHolder implements Provider {
    public static AdapterProvider instance;
}
