/*
 * Holds the one interstitial adapter, which UnityAdsComponentImpl creates lazily on first request.
 */
package ir.tapsell.mediation.adapter.unityads;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class InterstitialAdapterProvider implements Provider {
    public static UnityInterstitialAdapter adapter;
}
