/*
 * Schedules the report-poster task on the reporter's scheduler whatever isDisabled value arrives.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.internal.ReportPosterTaskOptions

internal class ReportPosterLambda(
        private val reporter: ReportManager
) : (Boolean) -> Unit {
    override fun invoke(isDisabled: Boolean) {
        reporter.taskScheduler.scheduleTask(ReportPosterTaskOptions.INSTANCE)

    }
}
