/*
 * Static slot for the TelephonyProvider; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SimInfoHelperHolder implements Provider {
    public static TelephonyProvider instance;
}
