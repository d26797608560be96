/*
 * Receives the result of a Tapsell native banner request and passes it to the mediation listener
 * for one requestId. On success it first records the returned ad id.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.LegacyBannerAdapter
import ir.tapsell.mediation.adapter.legacy.NativeAdapterBase
import ir.tapsell.sdk.TapsellAdRequestListener

class NativeBannerAdRequestListener(
    private val adapter: LegacyBannerAdapter,
    private val requestId: String,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String) {
        cpuExecutor {
            // The entry is stored before onSuccess is called, so code that reacts to success can
            // already find adInfos by requestId.
            adapter.adInfos[requestId] = NativeAdapterBase.NativeAdInfo(zoneId, adId)
            listener.onSuccess(requestId, listOf())
        }
    }

    override fun onError(message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, listOf())
        }
    }
}
