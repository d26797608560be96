/*
 * Turns a late fill outcome into a LATE_FILL response that carries its duration and sub-network
 * responses, with a null message.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class LateFilledState(
    val duration: Time,
    val subNetworksResponse: List<*>
) : AdNetworkFillProvider {
    override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse = AdNetworkFillResponse(
        name.name,
        AdNetworkFillStatus.LATE_FILL,
        duration,
        null,
        subNetworksResponse
    )

    /**
     * Like FilledState it reports no error; the two differ only in response status and toString
     * label.
     */
    override fun errorMessage(): String? = null

    override fun toString(): String =
        "LateFilled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
