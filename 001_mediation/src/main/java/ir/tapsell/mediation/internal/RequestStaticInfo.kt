/*
 * Per-request details fixed at registration and carried into each RequestResult.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdType

data class RequestStaticInfo(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String
)
