/*
 * Represents a fill attempt that failed. It converts into an AdNetworkFillResponse marked FAILED
 * for a given network, keeping the failure message, the duration and the sub-network responses.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FailedFillResult(
        override val message: String,
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
) : FillState {

    override fun toResponse(networkName: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
                fillStatus = AdNetworkFillStatus.FAILED,
                moreInfo = message,
                duration = duration,
                networkName = networkName.name,
                subNetworkFillResponses = subNetworksResponse
        )
    }

    /**
     * Replaces the generated data-class text, so logs read Failed(...) instead of
     * FailedFillResult(...).
     */
    override fun toString(): String =
            "Failed(message=$message, duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
