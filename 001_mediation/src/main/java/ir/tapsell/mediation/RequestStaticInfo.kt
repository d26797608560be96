/*
 * Immutable value holding one request's identifiers, zone, ad type, waterfall, connection type and
 * SDK config id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.internal.ConnectionType

data class RequestStaticInfo(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String,
)
