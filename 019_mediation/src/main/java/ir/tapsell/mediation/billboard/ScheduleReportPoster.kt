/*
 * Schedules the callback report poster task through the store's task scheduler, whatever the
 * success flag says.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask

class ScheduleReportPoster(private val reportStore: CallbackReportStore) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        reportStore.taskScheduler.scheduleTask(CallbackReportPosterTask.task)
    }
}
