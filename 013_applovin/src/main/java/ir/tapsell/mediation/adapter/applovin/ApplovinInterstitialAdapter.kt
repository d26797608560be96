/*
 * Loads AppLovin MAX interstitials for mediation requests and shows them later by request id.
 * requestNewAd starts one load per mediation request id on the UI thread, and an
 * InterstitialListener puts each loaded ad into loadedAds under its id. showAd takes the ad out of
 * that map, so each loaded ad can be shown at most once.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxInterstitialAd
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class ApplovinInterstitialAdapter(
    val infoAdapter: WaterfallMapper,
    val context: Context,
) : InterstitialAdapter() {
    /**
     * Keyed by mediation request id. InterstitialListener fills it when a load succeeds, and
     * showAd takes it out.
     */
    val loadedAds: MutableMap<String, MaxInterstitialAd> =
        mutableMapOf()

    /**
     * Returns before any load finishes; a request carrying two ids creates two separate ad
     * objects, each with its own listener and callback.
     */
    override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) {
        for (requestId in request.mediationRequestIds) {
            uiExecutor {
                val ad = MaxInterstitialAd(
                    request.zoneId,
                    activity ?: context
                )
                // The listener gets the request id, so the loaded ad is stored and reported under
                // that id.
                val adListener = InterstitialListener(
                    this,
                    requestId,
                    ad,
                    listener
                )
                ad.setListener(adListener)
                ad.loadAd()
            }
        }
    }

    override fun showAd(id: String, opts: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial) {
        // An id that never loaded, or one already shown, throws AdNotFoundException here, before
        // any UI work is queued.
        val ad = loadedAds.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id)
        uiExecutor {
            // Replaces the load listener so display and revenue events now go to the caller's
            // state listener.
            ad.setListener(InterstitialAdListener(listener))
            ad.setRevenueListener(AdRevenueListener(listener))
            ad.showAd(activity)
        }
    }
}
