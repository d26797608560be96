/*
 * Loads AdMob interstitial ads, one per mediation request id, and shows them later by that id.
 * requestNewAd posts each load to the UI executor. On success the ad is stored in ads under its id
 * before the per-id InterstitialLoadCallback is told. On failure only the callback hears of it and
 * nothing is stored. showAd looks up the stored ad, attaches paid-event and full-screen listeners,
 * then shows it on the UI thread.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

internal class InterstitialAdapterImpl(
    private val requestStateAdapter: AdResponseMapper,
    private val context: Context,
) : InterstitialAdapter() {

    /**
     * Loaded ads keyed by mediation request id; written only by successful loads and read by
     * showAd.
     */
    private val ads = mutableMapOf<String, InterstitialAd>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Each id starts its own load, so a request with three ids makes three independent AdMob
        // loads, each reporting under its own id.
        for (id in request.mediationRequestIds) {
            uiExecutor {
                val callback = InterstitialLoadCallback(
                    this,
                    id,
                    listener
                )
                // Without an activity the load runs against the adapter's context.
                InterstitialAd.load(
                    activity ?: context,
                    request.zoneId,
                    AdRequest.Builder().build(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(ad: InterstitialAd) {
                            // Stored before the callback is notified, so a show triggered from
                            // that notification can already find the ad.
                            ads[id] = ad
                            callback.onAdLoaded(ad)
                        }

                        override fun onAdFailedToLoad(error: LoadAdError) {
                            callback.onAdFailedToLoad(error)
                        }
                    }
                )
            }
        }
    }

    override fun showAd(
        id: String,
        createAdOptions: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    ) {
        // Throws on the caller's thread, before anything is posted, when the id never loaded
        // successfully.
        val ad = ads[id] ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.INTERSTITIAL, id)
        uiExecutor {
            // Both listeners are set before show() so the ad's first events reach the caller's
            // listener.
            ad.onPaidEventListener = PaidEventForwarder(listener)
            ad.fullScreenContentCallback = FullScreenCallback(listener)
            ad.show(activity)
        }
    }
}
