/*
 * Static slot for the AdRequestStateHolder; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.AdRequestStateHolder;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdStateStorageHolder implements Provider {
    public static AdRequestStateHolder instance;
}
