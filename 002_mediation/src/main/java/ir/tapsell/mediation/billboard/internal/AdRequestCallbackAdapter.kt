/*
 * Bridges a two-string load callback to the mediation request listener, and records each
 * successful request's ad id in the adapter's adIds map so showAd can find it later.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class AdRequestCallbackAdapter(
    private val adapter: BillboardInterstitialAdapter,
    private val requestListener: AdNetworkRequestListener
): TwoStringCallback {
    override fun onDataReceived(mediationRequestId: String, adId: String) {
        adapter.adIds[mediationRequestId] = adId
        requestListener.onSuccess(mediationRequestId,listOf())
    }

    override fun onFailure(mediationRequestId: String, message: String) {
        requestListener.onFailure(mediationRequestId, message, listOf())
    }
}
