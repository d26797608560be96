/*
 * Resumes a timer paused under an id. It takes the saved action and remaining time, records a
 * fresh scheduled task that starts now with that remainder as its delay, and arms the shared timer
 * to fire a TimerExpiryTask after it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class ResumeTimerAction(
        private val triggerScheduler: TriggerScheduler,
        private val timerId: String,
    ) : () -> Unit {
    
    override fun invoke() {
        with(triggerScheduler.stateFullScheduler) {
            pausedTasks.remove(timerId)?.let { task ->
                val remaining = task.remaining
                val action = task.action
                
                // Cancels any task still scheduled under this id, so the new task replaces it and
                // does not run alongside it.
                cancelTask(timerId)
                
                scheduledTasks[timerId] = ScheduledTask2(
                    action = action,
                    startTime = now(),
                    delay = remaining
                )
                
                timer.schedule(
                    remaining,
                    TimerExpiryTask(this, timerId),
                )
            }
        }
    }
}
