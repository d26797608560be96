/*
 * Each call asks the report manager's task scheduler to schedule the shared report poster task
 * options instance.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.internal.ReportPosterTaskOptions

internal class ReportPostScheduler(private val reporter: ReportManager) : (Boolean) -> Unit {
    override fun invoke(configChanged: Boolean) {
        reporter.taskScheduler.scheduleTask(ReportPosterTaskOptions.INSTANCE)
    }
}
