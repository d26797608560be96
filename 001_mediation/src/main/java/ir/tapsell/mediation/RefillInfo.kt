/*
 * Carries the outcome of a fill request for a zone: which network and optional sub-network filled,
 * whether it filled, each network's response and the connection type.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.internal.ConnectionType

data class RefillInfo(
        val requestId: String,
        val zoneId: String,
        val filledNetwork: AdNetwork.Name,
        val filledSubNetwork: String?,
        val filled: Boolean,
        val response: List<AdNetworkFillResponse>,
        val connectionType: ConnectionType
)
