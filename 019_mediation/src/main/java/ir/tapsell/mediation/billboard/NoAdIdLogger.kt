/*
 * Logs an error at the T_SHOW_4 show position when the full screen activity is opened without an
 * ad id.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

object NoAdIdLogger : () -> Unit {
    override fun invoke() {
        Tlog.error(
            tag = tag,
            position = LogTag.T_SHOW_4,
            targets = showTag,
            message = "No ad id was provided in full screen activity."
        )
    }
}
