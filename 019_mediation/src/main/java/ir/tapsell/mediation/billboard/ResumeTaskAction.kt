/*
 * Reverses PauseTaskAction. It moves a task from the paused map back into the running map and
 * schedules a ScheduledTaskCallback after its remaining delay.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.StateFullScheduler
import java.util.concurrent.ThreadPoolExecutor

internal class ResumeTaskAction(val stateFullScheduler: StateFullScheduler, val taskId: String) :
    () -> Unit {
    override fun invoke() {
        val scheduler = stateFullScheduler.stateFullScheduler
        // Ids with no paused entry do nothing.
        val pausedTask = scheduler.pausedTasks.remove(taskId) ?: return
        val delay = pausedTask.remainingDelay
        val runnable = pausedTask.runnable
        // Drop any task still scheduled under the same id before rescheduling
        scheduler.runningTasks.remove(taskId)?.let {
            (scheduler.executor as ThreadPoolExecutor).remove(it.runnable)
        }
        // Stamping the start as now lets a later pause compute the remainder from this resume.
        scheduler.runningTasks[taskId] = TaskScheduler.ScheduledTask(runnable, now(), delay)
        scheduler.executor.schedule(delay, ScheduledTaskCallback(scheduler, taskId))
    }
}
