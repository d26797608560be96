/*
 * Runs the task stored under the id in the scheduler, or nothing if none is stored.
 */
package ir.tapsell.mediation.billboard.utils.media

internal class ScheduledTaskRunner(
    val scheduler: ProgressScheduler,
    val taskId: String
) : () -> Unit {
    override fun invoke() {
        scheduler.let { scheduledTheTask ->
            scheduledTheTask.scheduledTasks[taskId]?.todo?.run()
        }
    }
}
