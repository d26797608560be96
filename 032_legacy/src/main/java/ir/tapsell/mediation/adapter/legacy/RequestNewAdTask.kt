/*
 * Asks the legacy Tapsell SDK for one ad of the zone with default request options.
 * FullScreenAdRequestListener gets the store, the mediation listener, the mediation request id and
 * the zone, and reports the fill or the failure.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdStore
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions

/**
 * Requests one ad of the zone for one mediation request id; the listener stores what fills.
 */
internal class RequestNewAdTask(
    private val context: Context,
    private val adStore: FullScreenAdStore,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the outcome comes later, only through the listener.
        Tapsell.requestAd(
            context,
            zoneId,
            TapsellAdRequestOptions(),
            FullScreenAdRequestListener(adStore, listener, mediationRequestId, zoneId)
        )
    }
}
