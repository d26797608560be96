/*
 * Static slot for the ZoneProvider; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ZoneProviderHolder implements Provider {
    public static ZoneProvider zoneProvider;
}
