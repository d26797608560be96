/*
 * Turns per-request load outcomes into success or failure calls on the mediation listener, with an
 * empty list as the last argument.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class MediationRequestListener(
    private val adapter: BillboardNativeAdapter,
    private val listener: AdNetworkRequestListener
) : MediationLoadListener {

    override fun onMediationRequestSucceeded(
        mediationRequestId: String,
        adId: String
    ) {
        // Stored before onSuccess, so the adapter's map already holds the ad id when the listener
        // runs.
        adapter.adIdsByMediationId[mediationRequestId] = adId
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun onMediationRequestFailed(
        mediationRequestId: String,
        message: String
    ) {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}
