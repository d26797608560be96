/*
 * Pauses a scheduled task by id. It takes the task out of the scheduler's running map and the
 * executor queue, then records it as paused with the delay it still had left.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.StateFullScheduler
import java.util.concurrent.ThreadPoolExecutor

internal class PauseTaskAction(val stateFullScheduler: StateFullScheduler, val taskId: String) :
    () -> Unit {
    override fun invoke() {
        val scheduler = stateFullScheduler.stateFullScheduler
        val task = scheduler.runningTasks.remove(taskId)?.also {
            (scheduler.executor as ThreadPoolExecutor).remove(it.runnable)
        }
        // Ids with no running entry are ignored, so nothing is recorded as paused.
        if (task != null) {
            // Keep what is left of the delay: start + delay - now
            scheduler.pausedTasks[taskId] = TaskScheduler.PausedTask(
                task.runnable,
                task.startTime.plus(task.delay).minus(now())
            )
        }
    }
}
