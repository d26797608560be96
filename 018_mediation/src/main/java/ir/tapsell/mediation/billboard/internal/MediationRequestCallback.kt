/*
 * Relays load outcomes to the mediation listener; on success it first stores the request-to-ad id
 * mapping in the adapter, which showAd later needs, then reports success with no extra data.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class MediationRequestCallback(
    val adapter: TapsellInterstitialAdapter,
    val listener: AdNetworkRequestListener
) : CommandTarget {
    override fun onSuccess(mediationRequestId: String, adId: String) {
        adapter.adIds[mediationRequestId] = adId
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun onAdFailed(mediationRequestId: String, message: String) {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}
