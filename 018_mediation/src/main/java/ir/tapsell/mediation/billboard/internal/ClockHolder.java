/*
 * Provider type holding one static RewardedAdContext field, shared process-wide and null until
 * assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ClockHolder implements Provider{

    public static RewardedAdContext context;

}
