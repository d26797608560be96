/*
 * Passes billboard load results for banner ads on to the mediation listener. A success stores the
 * billboard ad id in the adapter's adIds under the mediation request id before reporting success
 * with an empty list; a failure only forwards the message.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class BannerLoadCallback(
    private val adapter: BillboardBannerAdapter,
    private val requestListener: AdNetworkRequestListener
) : MediationLoadListener {
    override fun onMediationRequestSucceeded(mediationRequestId: String, adId: String) {
        adapter.adIds[mediationRequestId] = adId
        requestListener.onSuccess(mediationRequestId, listOf())
    }

    override fun onMediationRequestFailed(mediationRequestId: String, message: String) {
        requestListener.onFailure(mediationRequestId, message, listOf())
    }
}
