package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Maps Admob load results to one fill response per ad source, with source names resolved through
 * infoAdapter.
 */
class AdmobLoadResultReporter(private val infoAdapter: AdmobInfoAdapter) {

    /**
     * On a failed load, every ad source response is marked FAILED, whatever its own outcome.
     */
    fun onLoadFailed(
        mediationRequestId: String,
        adError: LoadAdError,
        listener: AdNetworkRequestListener
    ) {
        listener.onFailure(
            mediationRequestId = mediationRequestId,
            message = adError.message,
            responseInfo = adError.responseInfo?.adapterResponses?.map {
                AdNetworkFillResponse(
                    adNetwork = infoAdapter.resolveAdNetworkName(it.adSourceName),
                    status = AdNetworkFillStatus.FAILED,
                    latency = it.latencyMillis.millis,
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
        // Without response info the load still counts as a success, with no per-source details.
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
            mediationRequestId = mediationRequestId,
            responseInfo = info.adapterResponses.map {

                AdNetworkFillResponse(
                    adNetwork = infoAdapter.resolveAdNetworkName(it.adSourceName),
                    status = when {
                        // A null adError gives the string "null". A source with no error and 0 ms
                        // latency counts as never reached. This check must come before FILLED,
                        // which also matches every error-free source.
                        it.latencyMillis == 0L && it.adError.toString() == "null" -> AdNetworkFillStatus.UNREACHED
                        it.adError.toString() == "null" -> AdNetworkFillStatus.FILLED
                        else -> AdNetworkFillStatus.FAILED
                    },
                    latency = it.latencyMillis.millis,
                    errorMessage = it.adError?.message
                )
            }
        )
    }
}
