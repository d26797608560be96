/*
 * Immutable summary of one finished ad request: its starting data, whether it filled and through
 * which network and sub-network, its latency, the final slot states and the per-network errors.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.core.utils.common.Time

internal data class RequestResult(
    /**
     * staticInfo about this request initiating.
     */
    val staticInfo: FillRequest,

    val filled: Boolean,

    val filledNetwork: Name?,

    val filledSubNetwork: String?,

    val responseLatency: Time,

    /**
     * the status of each ad network after ending the request.
     */
    val waterfallResult: List<AdNetworkSlot>,

    /**
     * the error of each ad network after ending the request.
     */
    val adNetworkErrors: Map<Name, String>
)
