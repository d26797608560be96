/*
 * Static slot for the NetworkInfoHelper; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ContextHolder implements Provider {
    public static NetworkInfoHelper instance;
}
