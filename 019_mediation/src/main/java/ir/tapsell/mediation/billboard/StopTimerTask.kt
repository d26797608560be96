/*
 * Stops the timer under id by removing its map entry and its task from the executor. An
 * unscheduled id is ignored.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class StopTimerTask(val scheduler: TriggerScheduler, val id: String) : () -> Unit {

    override fun invoke() {
        val triggerScheduler = scheduler.stateFullScheduler
        triggerScheduler.scheduledTasks.remove(id)?.let {
            triggerScheduler.executor.remove(it.task)
        }
    }
}
