/*
 * Restarts the timer paused under completionTimerGroup, rescheduling it to fire after the time it
 * had left.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class ResumeTimerTask2(val scheduler: TriggerScheduler, val completionTimerGroup: String) : () -> Unit {

    override fun invoke() {
        val triggerScheduler = scheduler.stateFullScheduler
        // Resume only does anything when this key is present in pausedTasks.
        triggerScheduler.pausedTasks.remove(completionTimerGroup)?.let { pausedTask ->
            val remainedTime = pausedTask.remainedTime
            val task = pausedTask.task
            // Any entry already scheduled for this key is removed before the new one is added, so
            // the key keeps a single entry.
            triggerScheduler.scheduledTasks.remove(completionTimerGroup)?.let {
                triggerScheduler.executor.remove(it.task)
            }
            // The new entry starts now with the remainder as its delay, so a further pause
            // measures from the resume point.
            triggerScheduler.scheduledTasks[completionTimerGroup] = TaskScheduler2.ScheduledTask(
                task = task, triggerTime = now(), delay = remainedTime
            )
            triggerScheduler.executor.schedule(
                remainedTime,
                TaskExpiryRunnable(triggerScheduler, completionTimerGroup)
            )
        }
    }
}
