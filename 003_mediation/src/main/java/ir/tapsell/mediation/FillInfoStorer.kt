/*
 * Logs each newly provided ad's fill info and records it in the shared AdStateHolder.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.AdFillInfo

internal class FillInfoStorer(private val fillStore: AdStateHolder): (AdFillInfo) -> Unit {

    override fun invoke(value: AdFillInfo) {
        Tlog.info("Mediator", "New ad was provided",
            "Id" to value.requestId,
            "Type" to value.type,
            "AdNetwork" to value.adNetwork
        )
        // Entries are keyed by request id, so a repeated id overwrites the earlier info.
        fillStore.adsById[value.requestId] = value
    }
}
