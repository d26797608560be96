/*
 * A () -> Unit that logs a show-tagged error when no onboard ad matches an id, and attaches that
 * id as an "adId" field.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class NoOnboardAdErrorLogger(private val adId: String) : () -> Unit {
    override fun invoke() {
        Tlog.error(
            BillboardLogTags.billboardTag,
            LogTag.T_SHOW,
            "No onboard ad was found with the provided id.",
            "adId" to adId
        )
    }
}
