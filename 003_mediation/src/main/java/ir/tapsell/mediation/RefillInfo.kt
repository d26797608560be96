/*
 * Holds one refill outcome: the request and zone ids, which network and subnetwork filled,
 * per-network responses and the connection type.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

data class RefillInfo(
    val requestId: String,
    val zoneId: String,
    val filledNetwork: AdNetwork.Name,
    val filledSubNetwork: String?,
    val filled: Boolean,
    val response: List<AdNetworkFillResponse>,
    val connectionType: NetworkType2
)
