/*
 * Reschedules a paused trigger by id for the time it had left; an id missing from pending does
 * nothing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now
import java.util.concurrent.ThreadPoolExecutor

internal class ResumeScheduledTask(
    private val scheduler: TriggerScheduler,
    private val id: String
) : Function0<Unit> {

    override fun invoke() {
        val stateFullScheduler = scheduler.stateFullScheduler
        val pausedTask = stateFullScheduler.pending.remove(id)

        if (pausedTask != null) {
            val delay = pausedTask.remainedTime
            val task = pausedTask.task
            // Any live entry for the same id is cleared first, so an older queued runnable cannot
            // also fire.
            val taskItem = stateFullScheduler.listeners.remove(id)
            if (taskItem != null) {
                (stateFullScheduler.executor as ThreadPoolExecutor).remove(taskItem.task)
            }
            // Recording now() as the new start lets a later pause compute the time left from this
            // resume.
            stateFullScheduler.listeners[id] = ScheduledTask(task, now(), delay)
            stateFullScheduler.executor.schedule(
                delay, ScheduleExpiryHandler(stateFullScheduler, id))
        }
    }
}
