/*
 * Adapts AdColony interstitials to the mediation layer. requestNewAd schedules one
 * AdColonyRequestAdRunnable per mediation request id, and each gets the zone id, the shared cache
 * and the caller's listener. showAd then looks the ad up by id in that same cache.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class AdColonyInterstitialAdapter : InterstitialAdapter() {

    /**
     * One cache serves every request and every show on this adapter instance, so ids from separate
     * requests share one map.
     */
    val cache = InterstitialCache(AdType.INTERSTITIAL)

    override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach { 
            uiExecutor(AdColonyRequestAdRunnable(request.zoneId, cache, it, listener))
        }
    }

    override fun showAd(id: String, interstitial: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial) {
        cache.showCachedAd(id, listener)
    }

}
