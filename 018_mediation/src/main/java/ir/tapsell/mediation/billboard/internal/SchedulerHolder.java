/*
 * Provider type holding one static LayoutContext field, null until some code assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SchedulerHolder implements Provider{

    public static LayoutContext context;

}
