/*
 * Loads and shows interstitial ads by delegating to one AdcolonyInterstitialAdapter built with
 * AdType.INTERSTITIAL. requestNewAd creates an AdcolonyAdLoader for each mediation request id and
 * hands it to uiExecutor. All loaders share that adapter and the caller's listener. showAd then
 * passes the id straight to the same adapter's showInterstitial.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class AdcolonyInterstitialAdapter2 : InterstitialAdapter() {

    private val adapter = AdcolonyInterstitialAdapter(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // An empty mediationRequestIds list starts no loader. Three ids start three loaders for
        // the same zoneId.
        for (mediationRequestId in request.mediationRequestIds) {
            val adLoader = AdcolonyAdLoader(
                request.zoneId,
                adapter,
                mediationRequestId,
                listener
            )

            uiExecutor(adLoader)
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // options and activity are ignored; only id and listener reach the shared adapter.
        adapter.showInterstitial(id, listener)
    }
}
