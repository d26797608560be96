/*
 * Turns one SDK load result into a mediation result for a single mediation request id. Both
 * callbacks run their work on cpuExecutor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.TapsellAdRequestListener

class FullScreenAdRequestListener(
    private val adapter: FullScreenAdProvider,
    private val mediationRequestId: String,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String) {
        cpuExecutor {
            // The zone and the SDK ad id are stored under the mediation request id before success
            // is reported, so a show that follows can find the ad.
            adapter.loadedAds[mediationRequestId] = FullScreenAdProvider.FullScreenAdInfo(zoneId, adId)
            listener.onSuccess(mediationRequestId, emptyList())
        }
    }

    override fun onError(message: String) {
        cpuExecutor {
            listener.onFailure(mediationRequestId, message, emptyList())
        }
    }
}
