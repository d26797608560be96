/*
 * Relays the SDK's outcome for one ad request under its mediation request id. On success the spot
 * goes into the shared FyberSpotStore, so a later show can find it by that id.
 */
package ir.tapsell.mediation.adapter.fyber

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class SpotRequestListener2(
    private val store: FyberSpotStore,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : InneractiveAdSpot.RequestListener {
    override fun onInneractiveSuccessfulAdRequest(ad: InneractiveAdSpot) {
        // A second success under the same id replaces the earlier spot.
        store.spots[mediationRequestId] = ad
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun onInneractiveFailedAdRequest(
        spot: InneractiveAdSpot?,
        errorCode: InneractiveErrorCode?
    ) {
        listener.onFailure(
            mediationRequestId,
            errorCode?.name ?: "",
            emptyList()
        )
    }
}
