/*
 * Cancels the timer keyed by completionTimerGroup by dropping its scheduled-map entry and removing
 * its task from the executor. When no such key exists, nothing happens.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class CancelTimerTask2(val scheduler: TriggerScheduler, val completionTimerGroup: String) : () -> Unit {

    override fun invoke() {
        val triggerScheduler = scheduler.stateFullScheduler
        triggerScheduler.scheduledTasks.remove(completionTimerGroup)?.let {
            triggerScheduler.executor.remove(it.task)
        }
    }
}
