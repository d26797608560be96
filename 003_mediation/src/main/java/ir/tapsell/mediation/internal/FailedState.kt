/*
 * Holds a failed fill outcome and turns it into a FAILED response that carries the failure
 * message, elapsed duration and sub-network responses.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FailedState(
    val message: String,
    val duration: Time,
    val subNetworksResponse: List<*>
) : AdNetworkFillProvider {
    override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse = AdNetworkFillResponse(
        name.name,
        AdNetworkFillStatus.FAILED,
        duration,
        message,
        subNetworksResponse
    )

    /**
     * Of the states here, this is the only one with a non-null error message, and it is the same
     * text sent in the response.
     */
    override fun errorMessage(): String? = message

    override fun toString(): String =
        "Failed(message=$message, duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
