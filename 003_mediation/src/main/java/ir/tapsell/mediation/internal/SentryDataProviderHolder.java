/*
 * Static slot for the SentryDataProvider; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;
import ir.tapsell.mediation.sentry.data.SentryDataProvider;

public abstract class SentryDataProviderHolder implements Provider {
    public static SentryDataProvider instance;
}
