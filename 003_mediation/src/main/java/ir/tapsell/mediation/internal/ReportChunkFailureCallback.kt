/*
 * Handles a failed post of one chunk of reports: logs the error and runs the chunk's failure
 * action, which marks that step as failed; the reports stay pending.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ReportChunkFailureCallback(
    private val failureAction: ReportFailureAction
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(LogTag.T_MEDIATOR, LogTag.T_REPORT, "Failure trying to send ad reports.", error)
        failureAction()
    }
}
