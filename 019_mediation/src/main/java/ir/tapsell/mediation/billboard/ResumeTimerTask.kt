/*
 * Restarts a timer paused under id, rescheduling it for the time that was left when it was paused.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class ResumeTimerTask(val scheduler: TriggerScheduler, val id: String) : () -> Unit {

    override fun invoke() {
        val triggerScheduler = scheduler.stateFullScheduler
        // Resume only does anything for an id currently in pausedTasks.
        triggerScheduler.pausedTasks.remove(id)?.let { pausedTask ->
            val remainedTime = pausedTask.remainedTime
            val task = pausedTask.task
            // Any entry already scheduled under id is removed first, so only one entry remains per
            // id.
            triggerScheduler.scheduledTasks.remove(id)?.let {
                triggerScheduler.executor.remove(it.task)
            }
            // triggerTime is reset to now and delay holds the remainder, so a later pause computes
            // the right remaining time.
            triggerScheduler.scheduledTasks[id] = TaskScheduler2.ScheduledTask(
                task = task, triggerTime = now(), delay = remainedTime
            )
            triggerScheduler.executor.schedule(
                remainedTime,
                TaskExpiryRunnable(triggerScheduler, id)
            )
        }
    }
}
