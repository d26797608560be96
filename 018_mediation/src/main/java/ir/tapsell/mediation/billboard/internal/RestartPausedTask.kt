/*
 * Puts an ad's paused task back on the scheduler. It takes the runnable and remaining time from
 * pending, removes any old task from listeners and the executor queue, records a new task starting
 * now, and schedules an expiry handler after the remaining time. Nothing happens when the ad has
 * no pending entry.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now
import java.util.concurrent.ThreadPoolExecutor

// Restart the paused task with its remaining time
internal class RestartPausedTask(
    private val scheduler: TriggerScheduler,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        with(scheduler.stateFullScheduler) {
            // Removing the entry first means a second call for the same ad finds nothing and
            // schedules nothing.
            pending.remove(adId)?.also {
                val (runnable, remainingTime) = it

                // Cancel any existing scheduled task
                listeners.remove(adId)?.also { (task, _, _) ->
                    (executor as ThreadPoolExecutor).remove(task)
                }

                // Schedule the completion action again
                val newTask =
                    ScheduledTask2(
                        runnable,
                        now(),
                        remainingTime
                    )
                listeners[adId] = newTask
                // The new task runs for only the time left at pause, not the full original span.
                executor.schedule(
                    remainingTime,
                    ScheduleExpiryHandler(this, adId)
                )
            }
        }
    }
}
