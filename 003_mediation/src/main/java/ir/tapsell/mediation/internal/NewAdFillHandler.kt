/*
 * Callback that logs each provided ad and stores it in the AdStore map, keyed by its id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.internal.log.Tlog

internal class NewAdFillHandler(
    private val adStore: AdStore
) : (AdFillInfo) -> Unit {
    override fun invoke(info: AdFillInfo) {
        Tlog.info(
            LogTag.T_MEDIATOR,
            "New ad was provided",
            "Id" to info.requestId,
            "Type" to info.type,
            "AdNetwork" to info.adNetwork
        )
        // A repeated id replaces the earlier ad.
        adStore.ads[info.requestId] = info
    }
}
