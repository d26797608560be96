/*
 * Immutable outcome of one ad request: its static details, fill status, winning network, latency,
 * per-network fill responses and error messages.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.core.utils.common.Time

data class RequestResult(
    val staticInfo: RequestStaticInfo,
    val filled: Boolean,
    val filledNetwork: AdNetwork.Name?,
    val filledSubNetwork: String?,
    val responseLatency: Time,
    val waterfallResult: ArrayList<AdNetworkFillResponse>,
    val adNetworkErrors: Map<AdNetwork.Name, String>
)
