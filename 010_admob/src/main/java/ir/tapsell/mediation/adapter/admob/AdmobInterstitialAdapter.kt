/*
 * Loads and shows AdMob interstitials for the mediation layer. requestNewAd starts one load per
 * mediation request id. AdmobInterstitialLoadCallback then stores each loaded ad in
 * interstitialAds under that id. showAd looks the ad up by the same id, attaches the revenue and
 * full-screen callbacks, and shows it.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

import java.util.LinkedHashMap

class AdmobInterstitialAdapter(
        internal val adRequestStateAdapter: RequestStateAdapter,
        private val context: Context,
) : InterstitialAdapter() {

    /**
     * Loaded ads keyed by mediation request id and filled by the load callback; showAd finds
     * nothing for an id whose load has not yet succeeded.
     */
    internal val interstitialAds = LinkedHashMap<String, InterstitialAd>()

    override fun requestNewAd(
            request: AdapterRequest.Interstitial,
            activity: Activity?,
            listener: AdNetworkRequestListener
    ) {
        // A request with ids [a, b] starts two separate loads of the same zoneId, and each load
        // reports back under its own id.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                InterstitialAd.load(
                        activity ?: context,
                        request.zoneId,
                        AdRequest.Builder().build(),
                        AdmobInterstitialLoadCallback(this@AdmobInterstitialAdapter, requestId, listener)
                )
            }
        }
    }

    override fun showAd(
            id: String,
            interstitial: AdOptions.Interstitial?,
            activity: Activity,
            listener: AdapterAdStateListener.Interstitial
    ) {
        // The lookup runs on the calling thread, so a missing id throws AdNotFoundException at
        // once; only a found ad is passed to the UI executor.
        interstitialAds[id]?.run {
            uiExecutor {
                // Both listeners are attached before show, so the ad's paid and full-screen events
                // go to the mediation listener.
                onPaidEventListener = AdmobPaidEventListener(listener)
                fullScreenContentCallback = AdMobFullScreenCallback(listener)
                show(activity)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.INTERSTITIAL, id)
    }

}
