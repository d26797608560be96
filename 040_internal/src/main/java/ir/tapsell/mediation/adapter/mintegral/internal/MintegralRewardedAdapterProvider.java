/*
 * A Provider that holds one shared, static MintegralRewardedAdapter, which stays null until it is
 * assigned.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MintegralRewardedAdapterProvider implements Provider {

    public static MintegralRewardedAdapter rewardedAdapter;
}
