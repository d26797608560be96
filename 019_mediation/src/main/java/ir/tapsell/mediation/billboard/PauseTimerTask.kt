/*
 * Pauses the timer stored under id in the scheduler's shared task maps.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class PauseTimerTask(val scheduler: TriggerScheduler, val id: String) : () -> Unit {

    override fun invoke() {
        val triggerScheduler = scheduler.stateFullScheduler
        // An id that is not scheduled makes this a no-op. For example, triggerTime 1000 with delay
        // 5000, paused at 3500, leaves 2500 remaining.
        triggerScheduler.scheduledTasks.remove(id)?.let { scheduledTask ->
            triggerScheduler.executor.remove(scheduledTask.task)
            // Keep the remaining delay so the task can be resumed later
            triggerScheduler.pausedTasks[id] =
                TaskScheduler2.PausedTask(
                    scheduledTask.task,
                    scheduledTask.triggerTime + scheduledTask.delay - now()
                )
        }
    }
}
