/*
 * Passes a banner request's outcome to the mediation listener, recording on success which ad id
 * serves that mediation request id in the adapter's map.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class BannerRequestCallback(private val adapter: TapsellBannerAdapter,
                                     private val listener: AdNetworkRequestListener) : RequestCallback {
    override fun onRequestSucceeded(mediationRequestId: String, adId: String) {
        // Recorded before the listener is told, so showAd can find the id if called from
        // onSuccess.
        adapter.adIds[mediationRequestId] = adId
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun onRequestFailed(mediationRequestId: String, message: String) {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}
