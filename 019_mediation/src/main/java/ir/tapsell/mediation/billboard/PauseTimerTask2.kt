/*
 * Pauses the timer keyed by completionTimerGroup in the scheduler's shared task maps.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class PauseTimerTask2(val scheduler: TriggerScheduler, val completionTimerGroup: String) : () -> Unit {

    override fun invoke() {
        val triggerScheduler = scheduler.stateFullScheduler
        // An absent key makes this a no-op. The remainder is triggerTime plus delay minus now, so
        // scheduling at 2000 with delay 4000 and pausing at 5000 leaves 1000.
        triggerScheduler.scheduledTasks.remove(completionTimerGroup)?.let { scheduledTask ->
            triggerScheduler.executor.remove(scheduledTask.task)
            // Keep the remaining delay so the task can be resumed later
            triggerScheduler.pausedTasks[completionTimerGroup] =
                TaskScheduler2.PausedTask(
                    scheduledTask.task,
                    scheduledTask.triggerTime + scheduledTask.delay - now()
                )
        }
    }
}
