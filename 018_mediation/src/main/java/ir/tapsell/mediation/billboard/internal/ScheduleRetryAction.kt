/*
 * On each invocation, schedules the CallbackReportPosterTaskOptions task through the reporter's
 * scheduler; the Boolean argument is ignored.
 */
package ir.tapsell.mediation.billboard.internal

internal class ScheduleRetryAction(
    private val reporter: CallbackReporter
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        reporter.taskScheduler.scheduleTask(CallbackReportPosterTaskOptions.INSTANCE)
    }
}
