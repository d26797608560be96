/*
 * Records a late fill from an ad network, with its duration and sub-network responses, and reports
 * it as an AdNetworkFillResponse with status LATE_FILL.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class LateFilledState(
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse.SubNetworkResponse>
) : FillState {
    override fun toFillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            adNetwork = name.name,
            status = AdNetworkFillStatus.LATE_FILL,
            duration = duration,
            subNetworksResponse = subNetworksResponse
        )
    }

    /**
     * Prints as LateFilled(...) rather than the data-class default LateFilledState(...), matching
     * FilledState's short form.
     */
    override fun toString(): String =
        "LateFilled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
