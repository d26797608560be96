/*
 * Resumes an ad's paused task from the pending map. The saved runnable and remaining time become a
 * new task started now, any earlier task is dropped from listeners and the executor queue, and an
 * expiry handler is scheduled after the remaining time. An ad with no pending entry is left alone.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now
import java.util.concurrent.ThreadPoolExecutor

// Continue the paused task
internal class ResumePausedTask(
    private val scheduler: TriggerScheduler,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        with(scheduler.stateFullScheduler) {
            // Taking the entry out up front makes a repeat call for the same ad do nothing.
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
                // The cast used above requires the executor to be a ThreadPoolExecutor; any other
                // type throws ClassCastException.
                executor.schedule(
                    remainingTime,
                    ScheduleExpiryHandler(this, adId)
                )
            }
        }
    }
}
