/*
 * Static slot for the AdStore; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdStateHolderProvider implements Provider {
    public static AdStore instance;
}
