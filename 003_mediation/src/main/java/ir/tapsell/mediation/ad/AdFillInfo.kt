/*
 * Immutable record of one ad fill: request, zone and waterfall ids, ad type, network with an
 * optional sub-network, request-response latency, connection type and options, marked for Moshi
 * JSON conversion.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

@JsonClass(generateAdapter = true)
data class AdFillInfo constructor(
    val requestId: String,
    val zoneId: String,
    val waterfallId: String,
    val type: AdType,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val connectionType: NetworkType,
    val options: AdOptions,
)
