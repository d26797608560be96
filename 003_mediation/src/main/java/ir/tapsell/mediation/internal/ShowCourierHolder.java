/*
 * Static slot for the ShowCourier; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ShowCourierHolder implements Provider {
    public static ShowCourier instance;
}
