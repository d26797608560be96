/*
 * Models where one ad network stands in a request waterfall, and turns a finished state into the
 * AdNetworkFillResponse reported under that network's name. Filled, LateFilled and Failed carry
 * latency and any sub-network responses. Pending has no response and throws instead, so every
 * network must leave Pending before the waterfall state is converted.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal sealed class FillState {

    abstract fun toResponse(
        name: AdNetwork.Name
    ): AdNetworkFillResponse

    object Idle: FillState() {

        /**
         * Only the network name is set; status, latency and the other fields keep whatever
         * defaults AdNetworkFillResponse gives them.
         */
        override fun toResponse(
            name: AdNetwork.Name
        ): AdNetworkFillResponse = AdNetworkFillResponse(
            name = name.name
        )
    }

    data class Pending(val startTime: Time): FillState() {

        override fun toResponse(
            name: AdNetwork.Name
        ): AdNetworkFillResponse = throw TapsellException(
            "Invalid PENDING state was found in request waterfall state"
        )
    }

    data class Filled(
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
    ): FillState() {

        override fun toResponse(
            name: AdNetwork.Name
        ): AdNetworkFillResponse = AdNetworkFillResponse(
            name = name.name,
            status = AdNetworkFillStatus.FILLED,
            latency = duration,
            subNetworksResponse = subNetworksResponse
        )
    }

    /**
     * Same as Filled except that the status is LATE_FILL.
     */
    data class LateFilled(
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
    ): FillState() {

        override fun toResponse(
            name: AdNetwork.Name
        ): AdNetworkFillResponse = AdNetworkFillResponse(
            name = name.name,
            status = AdNetworkFillStatus.LATE_FILL,
            latency = duration,
            subNetworksResponse = subNetworksResponse
        )
    }

    /**
     * Failed also passes its message on as the response's errorMessage.
     */
    data class Failed(
        val message: String,
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>
    ): FillState() {

        override fun toResponse(
            name: AdNetwork.Name
        ): AdNetworkFillResponse = AdNetworkFillResponse(
            name = name.name,
            status = AdNetworkFillStatus.FAILED,
            latency = duration,
            errorMessage = message,
            subNetworksResponse = subNetworksResponse
        )
    }
}
