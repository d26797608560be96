/*
 * Starts an AdMob interstitial load for the request's zone with a default AdRequest. The outcome
 * goes to an AdMobInterstitialLoadCallback, which receives the adapter, the mediation request id
 * and the listener.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

internal class LoadInterstitialTask(
    private val activity: Activity?,
    private val adapter: AdmobInterstitialAdapter,
    private val request: AdapterRequest.Interstitial,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        InterstitialAd.load(
            activity ?: adapter.context,
            request.zoneId,
            AdRequest.Builder().build(),
            AdMobInterstitialLoadCallback(adapter, mediationRequestId, listener)
        )
    }
}
