/*
 * Runs after a report batch is sent. It drops those reports from the manager's list, marks the
 * batch index completed, then lets the barrier flush waiting callbacks.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportImpl

internal class ReportRemovalAction(
    private val reportManager: ReportImpl,
    private val reports: List<Report>,
    private val batcher: CallbackBarrier,
    private val reportIndex: Int
) : () -> Unit {
    override fun invoke() {
        reportManager.reports.removeAll(reports)
        batcher.completedKeys.add(reportIndex)
        batcher.flushCallbacks()
    }
}
