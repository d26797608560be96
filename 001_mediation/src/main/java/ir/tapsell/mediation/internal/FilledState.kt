/*
 * Records that an ad network filled a request, with how long the fill took and its sub-network
 * responses, and turns that into an AdNetworkFillResponse with status FILLED.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FilledState(
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse.SubNetworkResponse>
) : FillState {
    override fun toFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            adNetwork = name.name,
            status = AdNetworkFillStatus.FILLED,
            duration = duration,
            subNetworksResponse = subNetworksResponse
        )

    }

    /**
     * Prints as Filled(...) rather than the data-class default FilledState(...), to keep state
     * logs short.
     */
    override fun toString(): String =
        "Filled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
