/*
 * Turns a Tapsell ad-available callback into a stored ad and a success report. If the SDK gave no
 * ad id, it sends a failure report instead.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class StoreAdIdTask(
    private val adId: String?,
    private val adStore: FullScreenAdStore,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val zoneId: String
) : () -> Unit {
    override fun invoke() {
        if (adId != null) {
            // The entry is written before onSuccess, so a showAd started from that callback finds
            // it. A repeated request id replaces the earlier entry.
            adStore.adInfoByRequestId[mediationRequestId] =
                FullScreenAdStore.FullScreenAdInfo(zoneId, adId)

            listener.onSuccess(
                mediationRequestId,
                emptyList()
            )
        } else {
            listener.onFailure(
                mediationRequestId,
                "Ad id is null",
                emptyList()
            )
        }
    }
}
