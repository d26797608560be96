/*
 * Relays a two-string callback to the ad network request listener, passing an empty list on both
 * success and failure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class MediationRequestForwarder(
    private val adIdStore: AdIdStore,
    private val listener: AdNetworkRequestListener,
) : TwoStringCallback {

    override fun onDataReceived(mediationRequestId: String, adId: String) {
        // Stored before onSuccess runs, so the listener can already find the ad id.
        adIdStore.adIds[mediationRequestId] = adId
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun onFailure(mediationRequestId: String, message: String) {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}
