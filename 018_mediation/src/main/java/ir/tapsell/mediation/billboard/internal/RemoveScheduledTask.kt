/*
 * Stops a scheduled trigger by id without keeping it for later. Both its listener entry and its
 * queued executor runnable are removed; an id with no entry is ignored.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import java.util.concurrent.ThreadPoolExecutor

internal class RemoveScheduledTask(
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
