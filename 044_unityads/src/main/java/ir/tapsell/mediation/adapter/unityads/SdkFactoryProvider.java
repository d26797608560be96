/*
 * Holds the one rewarded adapter, which UnityAdsComponentImpl creates lazily on first request.
 */
package ir.tapsell.mediation.adapter.unityads;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SdkFactoryProvider implements Provider {
    public static UnityRewardedAdapter adapter;
}
