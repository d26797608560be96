/*
 * Schedules the report-posting task when invoked, whatever Boolean it receives.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.internal.ReportPosterTaskOptions

class ReportPostingAction(private val reportManager: ReportManager) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterTaskOptions.INSTANCE)
    }
}
