/*
 * Drops the sent reports from the report manager, then marks this batch index as done. Once the
 * distinct indices reach batchId, it flushes the queued callbacks with pending. Unlike
 * ReportBatchTask, it leaves pending unchanged.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class ReportRemovalTask(
    private val reporter: ReportManager,
    private val reports: List<Report>,
    private val queue: ReportBatch,
    private val index: Int
): () -> Unit {

    override fun invoke() {
        reporter.reports.removeAll(reports)
        queue.reportedIds.add(index)
        if (queue.reportedIds.size == queue.batchId) {
            queue.reports.forEach { report ->
                report(queue.pending)
            }
            queue.reports.clear()
        }
    }
}
