/*
 * Cancels the timer stored under id by dropping its entry from the scheduler's scheduled map and
 * its task from the executor. An unknown id does nothing.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class CancelTimerTask(val scheduler: TriggerScheduler, val id: String) : () -> Unit {

    override fun invoke() {
        val triggerScheduler = scheduler.stateFullScheduler
        triggerScheduler.scheduledTasks.remove(id)?.let {
            triggerScheduler.executor.remove(it.task)
        }
    }
}
