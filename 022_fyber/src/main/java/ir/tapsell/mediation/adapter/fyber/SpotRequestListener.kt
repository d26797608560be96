/*
 * Receives the outcome of one spot request and reports it to the mediation listener under its id.
 * A success also stores a view holding the spot in the adapter's spotViews, where showAd looks it
 * up.
 */
package ir.tapsell.mediation.adapter.fyber

import android.app.Activity
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class SpotRequestListener internal constructor(
    private val adapter: FyberBannerAdapter,
    private val spotId: String,
    private val activity: Activity?,
    private val requestListener: AdNetworkRequestListener
) : InneractiveAdSpot.RequestListener {
    override fun onInneractiveSuccessfulAdRequest(ad: InneractiveAdSpot) {
        // Uses the request's activity when there was one, otherwise the adapter's context.
        adapter.spotViews[spotId] = FyberSpotView(activity ?: adapter.context, ad)
        requestListener.onSuccess(spotId, emptyList())
    }

    override fun onInneractiveFailedAdRequest(
        spot: InneractiveAdSpot?,
        errorCode: InneractiveErrorCode?
    ) {
        // A null error code is reported as an empty reason.
        requestListener.onFailure(spotId, errorCode?.name.orEmpty(), emptyList())
    }
}
