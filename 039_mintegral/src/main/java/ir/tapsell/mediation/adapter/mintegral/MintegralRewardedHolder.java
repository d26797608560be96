/*
 * Static slot where the adapter component caches its single rewarded adapter.
 */
package ir.tapsell.mediation.adapter.mintegral;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MintegralRewardedHolder implements Provider{
    public static MintegralRewardedAdapter rewardedAdapter;

}
