/*
 * Logs each ad provided for a zone and records its fill info in the ZoneRequestState under the ad
 * id; a repeated id replaces the earlier entry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AdProvidedHandler(
    private val zoneRequestState: ZoneRequestState
) : (AdFillInfo) -> Unit {
    override fun invoke(info: AdFillInfo) {
        Tlog.info(
            LogTag.T_MEDIATOR,
            "New ad was provided",
            "Id" to info.id,
            "Type" to info.adType,
            "AdNetwork" to info.adNetwork
        )

        zoneRequestState.states[info.id] = info
    }
}
