package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.TapsellAdRequestListener

/**
 * Bound to one mediation request id. A filled ad is kept in the adapter's pending ads, under that
 * id, before success is reported, so a show started from the success finds it.
 */
internal class MediationRequestCallback(
    private val adapter: LegacyNativeAdapter,
    private val requestId: String,
    private val adapterRequest: AdapterRequest.Native,
    private val adInteractionListener: AdNetworkRequestListener,
) : TapsellAdRequestListener() {

    override fun onAdAvailable(adId: String) {
        cpuExecutor {
            adapter.pendingAds[requestId] = LegacyNativeAdapter.NativeAdInfo(adapterRequest.zoneId, adId)
            adInteractionListener.onSuccess(requestId, emptyList())
        }
    }

    override fun onError(message: String) {
        cpuExecutor {
            adInteractionListener.onFailure(requestId, message, emptyList())
        }
    }
}
