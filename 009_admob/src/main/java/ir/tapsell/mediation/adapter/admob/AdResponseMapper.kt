/*
 * Turns Google Mobile Ads load results into per-network fill reports for an
 * AdNetworkRequestListener. Both methods walk the adapter responses of the mediation waterfall.
 * Each source name is resolved through infoAdapter and each latency is converted with millis. The
 * result goes to onFailure or onSuccess under the same mediationRequestId.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.utils.common.millis

class AdResponseMapper(val infoAdapter: InfoAdapter) {
    fun reportLoadFailure(
        mediationRequestId: String, adError: LoadAdError, listener: AdNetworkRequestListener
    ) {
        // The top-level error message becomes the overall failure reason, while each adapter entry
        // keeps its own error message.
        val reason = adError.message
        // With no responseInfo or no adapter responses, the listener still gets onFailure, but
        // with an empty list.
        val adapterResponses =
            adError.responseInfo?.adapterResponses
                ?.map { res ->
                    AdNetworkFillResponse(
                        adNetwork = infoAdapter.resolveAdNetworkName(res.adSourceName),
                        status = AdNetworkFillStatus.FAILED,
                        latency = millis(res.latencyMillis),
                        reason = res.adError?.message
                    )
                } ?: listOf()
        listener.onFailure(
            mediationRequestId = mediationRequestId, reason = reason, filledResponse = adapterResponses
        )
    }

    fun reportLoadSuccess(
        mediationRequestId: String, type: AdType, response: ResponseInfo?, listener: AdNetworkRequestListener
    ) {
        // A null ResponseInfo still counts as a success and is reported with an empty fill list in
        // the else branch.
        if (response != null) {
            Tlog.trace(
                "Admob", "New $type Ad was loaded successfully",
                "MediationAdapterClassName" to response.mediationAdapterClassName
            )
            listener.onSuccess(mediationRequestId,
                response.adapterResponses
                    .map { res ->
                        val latencyMillis = res.latencyMillis
                        val error = res.adError
                        val reason = error?.message
                        AdNetworkFillResponse(
                            adNetwork = infoAdapter.resolveAdNetworkName(res.adSourceName),
                            // No latency and no error means the network was never reached
                            status = when {
                                // A null adError turns into the string "null" here. For example,
                                // latency 0 with no error gives UNREACHED and latency 120 with no
                                // error gives FILLED. Any present error gives FAILED, whatever the
                                // latency.
                                latencyMillis == 0L && error.toString() == "null" -> AdNetworkFillStatus.UNREACHED
                                error.toString() == "null" -> AdNetworkFillStatus.FILLED
                                else -> AdNetworkFillStatus.FAILED
                            },
                            latency = millis(res.latencyMillis),
                            reason = reason
                        )
                    })
        } else {
            listener.onSuccess(mediationRequestId, listOf())
        }
    }
}
