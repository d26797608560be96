/*
 * Records a loaded interstitial under its key in the adapter, then reports success for that
 * request id.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class StoreInterstitialAction(
    private val adapter: LiftoffInterstitialAdapter,
    private val key: String,
    private val ad: BaseAd?,
    private val listener: AdNetworkRequestListener,
) : () -> Unit {
    override fun invoke() {
        // The cast expects a non-null InterstitialAd, and the ad is stored before onSuccess runs.
        adapter.interstitialAds[key] = ad as InterstitialAd
        listener.onSuccess(requestId = key, networkKeyValues = emptyList())
    }
}
