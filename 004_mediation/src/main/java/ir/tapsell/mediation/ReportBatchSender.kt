/*
 * Success callback for a report send. It logs how many reports of each type went out, then runs
 * the completion action.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.report.Report

internal class ReportBatchSender(
    private val reports: List<Report>,
    private val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Counts are grouped by type, so two reports of one type and one of another are logged as
        // 2 and 1.
        Tlog.debug(
            "Mediator",
            "Report",
            "Reports were successfully sent.",
            "Count" to reports.groupBy { report -> report.type }.mapValues { (_, value) -> value.size }
        )
        // Completion also runs on failure in ReportFailureHandler, so it fires whatever the
        // outcome.
        onComplete()
    }
}
