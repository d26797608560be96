/*
 * Passes interstitial loads and shows to a full-screen helper created for the interstitial type.
 * One request can carry several mediation request ids, and each id becomes a separate load against
 * the same zone. showAd later gives the helper the id of a loaded ad.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdAdapter

class LegacyInterstitialAdapter(
    private val context: Context,
) : InterstitialAdapter() {

    private val fullScreenAdapter = FullScreenAdAdapter(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // When there is no activity, the context given to the constructor is used. For example,
        // ids a and b with a null activity give two loads, both using that context.
        request.mediationRequestIds.forEach { mediationRequestId ->
            fullScreenAdapter.requestAd(
                activity ?: context, mediationRequestId, request.zoneId, listener
            )
        }
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    ) {
        // Only the activity, the id and the listener reach the helper.
        fullScreenAdapter.showAd(activity, id, listener)
    }
}
