/*
 * Finishes a successful upload by removing the sent reports from the reporter's queue and then
 * marking the given step done on the shared state holder.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class SentReportsCleanup(
    private val reporter: ReportManager,
    private val sentReports: List<Report>,
    private val stateHolder: MultiStepActionStateHolder,
    private val successStep: Int
) : () -> Unit {

    override fun invoke() {
        // Only the sent list is removed, so reports queued during the upload stay queued.
        reporter.pendingReports.removeAll(sentReports)
        stateHolder.onSuccess(successStep)
    }
}
