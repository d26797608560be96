/*
 * A stateless () -> Unit that logs a show-tagged error saying the full screen activity got no ad
 * id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

object NoAdIdErrorLogger : () -> Unit {
    override fun invoke() {
        Tlog.error(
            BillboardLogTags.billboardTag,
            LogTag.T_SHOW,
            BillboardLogTags.billboardTag,
            "No ad id was provided in full screen activity."
        )
    }
}
