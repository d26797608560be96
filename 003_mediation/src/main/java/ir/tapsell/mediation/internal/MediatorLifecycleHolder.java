/*
 * Static slot for the MediatorLifecycle; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MediatorLifecycleHolder implements Provider {
    public static MediatorLifecycle instance;
}
