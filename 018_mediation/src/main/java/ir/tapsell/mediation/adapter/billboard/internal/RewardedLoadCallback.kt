/*
 * Passes billboard load results for rewarded ads on to the mediation listener. A success records
 * the billboard ad id under the mediation request id, so showAd can find it, before reporting; a
 * failure forwards only the message, with an empty list.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class RewardedLoadCallback(
    private val adapter: BillboardRewardedAdapter,
    private val requestListener: AdNetworkRequestListener
) : MediationLoadListener {
    override fun onMediationRequestSucceeded(mediationRequestId: String, adId: String) {
        adapter.adIdsByMediationId[mediationRequestId] = adId
        requestListener.onSuccess(mediationRequestId, listOf())
    }

    override fun onMediationRequestFailed(mediationRequestId: String, message: String) {
        requestListener.onFailure(mediationRequestId, message, listOf())
    }
}
