/*
 * Holds the outcome of one refill attempt for a request and zone; RefillReportSender turns it into
 * a refill report and sums its per-network response latencies.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class RefillInfo(
    val requestId: String,
    val zoneId: String,
    val filledNetwork: AdNetwork.Name,
    val filledSubNetwork: String?,
    val filled: Boolean,
    val response: List<AdNetworkFillResponse>,
    val connectionType: ConnectionType,
)
