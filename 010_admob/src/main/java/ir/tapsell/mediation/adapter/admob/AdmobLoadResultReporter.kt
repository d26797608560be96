/*
 * Translates Google Mobile Ads load outcomes into onSuccess or onFailure calls on the mediation
 * request listener. Each adapter response in the response info becomes one fill entry. Its network
 * name is resolved through MediationInfoAdapter from the ad source name.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter

class RequestStateAdapter(private val infoAdapter: MediationInfoAdapter) {

    fun onLoadFailed(
        mediationRequestId: String,
        adError: LoadAdError,
        listener: AdNetworkRequestListener
    ) {
        listener.onFailure(
            id = mediationRequestId,
            errorMessage = adError.message,
            subNetworksResponse = adError.responseInfo?.adapterResponses?.map {
                AdNetworkFillResponse(
                    name = infoAdapter.resolveAdNetworkName(it.adSourceName),
                    status = AdNetworkFillStatus.FAILED,
                    latency = it.latencyMillis.millis(),
                    errorMessage = it.adError?.message
                )
            }.orEmpty()
        )
    }

    fun onLoadSucceeded(
        mediationRequestId: String,
        type: AdType,
        info: ResponseInfo?,
        listener: AdNetworkRequestListener
    ) {
        // Without response info there is nothing to break down, so success is reported with an
        // empty sub-network list.
        if (info == null) {
            listener.onSuccess(mediationRequestId, listOf())
            return
        }
        Tlog.trace(
            AdmobLogTag.tag,
            "New $type Ad was loaded successfully",
            "MediationAdapterClassName" to info.mediationAdapterClassName
        )
        listener.onSuccess(
            id = mediationRequestId,
            subNetworksResponse = info.adapterResponses.map {

                AdNetworkFillResponse(
                    name = infoAdapter.resolveAdNetworkName(it.adSourceName),
                    status = when {
                        // Calling toString() on a null adError yields "null", so this test means
                        // no error. For example, latency 0 with no error gives UNREACHED, latency
                        // 120 with no error gives FILLED, and any error gives FAILED whatever the
                        // latency.
                        it.latencyMillis == 0L && it.adError.toString() == "null" -> AdNetworkFillStatus.UNREACHED
                        it.adError.toString() == "null" -> AdNetworkFillStatus.FILLED
                        else -> AdNetworkFillStatus.FAILED
                    },
                    latency = it.latencyMillis.millis(),
                    errorMessage = it.adError?.message
                )
            }
        )
    }
}
