/*
 * Records a fill that arrived in time and turns it into a FILLED response with its duration and
 * sub-network responses, passing null as the message.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FilledState(
    val duration: Time,
    val subNetworksResponse: List<*>
) : AdNetworkFillProvider {
    override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse = AdNetworkFillResponse(
        name.name,
        AdNetworkFillStatus.FILLED,
        duration,
        null,
        subNetworksResponse
    )

    /**
     * Null here matches the null message sent in the response.
     */
    override fun errorMessage(): String? = null

    override fun toString(): String =
        "Filled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
