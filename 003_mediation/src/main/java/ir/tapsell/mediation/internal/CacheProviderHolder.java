/*
 * Static slot for the WaterfallManager; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class CacheProviderHolder implements Provider {
    public static WaterfallManager instance;
}
