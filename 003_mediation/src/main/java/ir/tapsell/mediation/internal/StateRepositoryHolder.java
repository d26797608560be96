/*
 * Static slot for the AdRequestState; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.AdRequestState;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class StateRepositoryHolder implements Provider {
    public static AdRequestState instance;
}
