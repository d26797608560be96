/*
 * Cancels a scheduled trigger by id. It drops the entry from the scheduler's listeners and removes
 * its queued runnable from the executor, so the trigger never fires; an unknown id does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import java.util.concurrent.ThreadPoolExecutor

internal class CancelScheduledTask(
    private val scheduler: TriggerScheduler,
    private val id: String
) : Function0<Unit> {
    override fun invoke() {
        val stateFullScheduler = scheduler.stateFullScheduler
        val task = stateFullScheduler.listeners.remove(id)
        if (task != null) {
            (stateFullScheduler.executor as ThreadPoolExecutor).remove(task.task)
        }
    }
}
