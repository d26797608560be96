/*
 * Runs when a chunk of reports was accepted by the server: logs how many reports of each type were
 * sent, then runs the chunk's success action, so logging always happens before the reports are
 * removed.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ReportChunkSuccessListener(
    private val sentReports: List<Any>,
    private val successAction: ReportSuccessAction
) : () -> Unit {
    override fun invoke() {
        // Groups the reports by class simple name; for example, two Fill reports and one Refill
        // report give {Fill=2, Refill=1}.
        Tlog.debug(
            LogTag.T_MEDIATOR,
            LogTag.T_REPORT,
            "Reports were successfully sent.",
            "Count" to sentReports.groupBy { it::class.simpleName }.mapValues { it.value.size }
        )
        successAction()
    }
}
