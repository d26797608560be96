/*
 * Cancels a scheduled task by id by removing it from the scheduler's running map and its runnable
 * from the executor queue.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.StateFullScheduler
import java.util.concurrent.ThreadPoolExecutor

internal class CancelTaskAction(val stateFullScheduler: StateFullScheduler, val taskId: String) :
    () -> Unit {
    override fun invoke() {
        val scheduler = stateFullScheduler.stateFullScheduler
        scheduler.runningTasks.remove(taskId)?.let {
            (scheduler.executor as ThreadPoolExecutor).remove(it.runnable)
        }
    }
}
