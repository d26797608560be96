/*
 * Pauses a named timer by cancelling its scheduled task and recording the action with the time
 * still left. Nothing is stored when no task is scheduled under the id. For example, a task
 * started at 1000 with delay 5000 and paused at 3500 keeps 2500.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class PauseTimerAction2(
        private val triggerScheduler: TriggerScheduler,
        private val timerId: String,
    ) : () -> Unit {
    
    override fun invoke() {
        with(triggerScheduler.stateFullScheduler) {
            removeTask(timerId)?.let { task ->
                pausedTasks[timerId] = PausedTask(
                    todo = task.todo,
                    remainedTime = task.triggerTime.plus(task.delay).minus(now())
                )
            }
        }
    }
}
