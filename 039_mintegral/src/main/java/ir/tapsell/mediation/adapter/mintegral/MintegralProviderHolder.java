/*
 * Static slot where the adapter component caches its single interstitial adapter.
 */
package ir.tapsell.mediation.adapter.mintegral;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MintegralProviderHolder implements Provider{
    public static MintegralInterstitialAdapter interstitialAdapter;

}
