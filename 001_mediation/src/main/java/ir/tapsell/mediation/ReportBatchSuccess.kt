package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.report.Report

/**
 * A callback to handle the successful sending of a batch of reports.
 *
 * @property reports The list of reports that were sent.
 * @property onComplete The callback to be executed after the reports are sent.
 */
internal class ReportBatchSuccess(
    private val reports: List<Report>,
    private val onComplete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Only per-type counts are logged, not the reports themselves; three reports of one type
        // and one of another give a map like {A=3, B=1}.
        val res = reports.groupBy { it.type }.mapValues { it.value.size }
        Tlog.debug(
            "Mediator",
            "Report",
            "Reports were successfully sent.",
            "Count" to res
        )
        // Runs after logging, as the failure handler does, so the caller is released either way.
        onComplete()
    }
}
