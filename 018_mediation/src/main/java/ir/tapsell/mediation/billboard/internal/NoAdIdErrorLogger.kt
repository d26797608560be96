/*
 * A stateless singleton action that, when invoked, logs an error under the show and full-screen
 * tags saying that no ad id was provided.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal object NoAdIdErrorLogger : () -> Unit {
    override fun invoke() {
        Tlog.error(
            moduleTag,
            LogTag.T_SHOW,
            fullScreenTag,
            "No ad id was provided in full screen activity.",
        )
    }
}
