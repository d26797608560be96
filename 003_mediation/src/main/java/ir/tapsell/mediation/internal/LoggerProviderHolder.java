/*
 * Static slot for the shared RequestStateRelays; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LoggerProviderHolder implements Provider {
    public static RequestStateRelays requestStateRelays;
}
