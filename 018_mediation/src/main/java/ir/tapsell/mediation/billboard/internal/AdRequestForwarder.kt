/*
 * Relays a load request's outcome to the mediation listener, passing an empty list on each
 * callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class AdRequestForwarder(private val adapter: TapsellRewardedAdapter, private val listener: AdNetworkRequestListener) : CommandTarget {

    override fun onRequestSucceeded(mediationRequestId: String, adId: String) {
        // This is recorded before the listener is notified, so a show triggered from the success
        // callback already finds this ad id.
        adapter.adIdsByMediationId[mediationRequestId] = adId
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun onRequestFailed(mediationRequestId: String, message: String) {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}
