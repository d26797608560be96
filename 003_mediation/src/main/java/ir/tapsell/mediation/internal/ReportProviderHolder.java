/*
 * Static slot for the RequestCourier; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ReportProviderHolder implements Provider {
    public static RequestCourier instance;
}
