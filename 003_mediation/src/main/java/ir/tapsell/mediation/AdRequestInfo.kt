package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.NetworkConnectionType

/**
 * What a request was when it was registered, carried into its result.
 */
internal data class AdRequestInfo(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connection: NetworkConnectionType,
    val sdkConfigId: String
)
