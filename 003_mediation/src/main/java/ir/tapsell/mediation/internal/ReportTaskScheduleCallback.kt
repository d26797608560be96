/*
 * Schedules the report-posting task with the shared options on every call, whatever the success
 * flag.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.ReportPoster

internal class ReportTaskScheduleCallback(private val reportPoster: ReportPoster) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        reportPoster.taskScheduler.scheduleTask(ReportPosterTaskOptions.INSTANCE)
    }
}
