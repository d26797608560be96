/*
 * Runs a scheduled task on the UI executor, removing it first so it runs once; unknown ids do
 * nothing.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor

class ScheduleRunAction(private val scheduler: TaskScheduler2, private val taskId: String): () -> Unit {
    override fun invoke() {
        uiExecutor {
            scheduler.scheduledTasks.remove(taskId)?.todo?.run()
        }
    }

}
