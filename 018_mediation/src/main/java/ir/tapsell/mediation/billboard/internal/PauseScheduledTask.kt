/*
 * Pauses a scheduled trigger by id. It removes the trigger from the listeners and the executor
 * queue, then stores it in pending with the time it still had left.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now
import java.util.concurrent.ThreadPoolExecutor

internal class PauseScheduledTask(
    private val scheduler: TriggerScheduler,
    private val id: String
): Function0<Unit> {
    override fun invoke() {
        val stateFullScheduler = scheduler.stateFullScheduler
        val task = stateFullScheduler.listeners.remove(id)
        if (task != null) {
            (stateFullScheduler.executor as ThreadPoolExecutor).remove(task.task)
        }
        // Keep the remaining delay so the task can be resumed later.
        if (task != null) {
            // The time left is start plus delay minus now; for example, start 10, delay 5 and now
            // 12 leave 3.
            stateFullScheduler.pending[id] = PausedTask(
                task.task,
                task.triggerTime.plus(task.delay).minus(now())
            )
        }
    }
}
