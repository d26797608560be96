/*
 * Holds the one banner adapter that UnityAdsComponentImpl builds on first request.
 */
package ir.tapsell.mediation.adapter.unityads;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdapterManagerProvider implements Provider {
    public static UnityBannerAdapter adapter;
}
