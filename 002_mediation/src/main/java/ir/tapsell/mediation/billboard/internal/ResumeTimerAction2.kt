/*
 * Resumes a paused timer: takes its entry out of pausedTasks, replaces any task scheduled under
 * the id with one starting now, and arms the timer with the time left.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class ResumeTimerAction2(
	val scheduler: TriggerScheduler,
	val timerId: String,
) : () -> Unit {
	override fun invoke() {
		scheduler.stateFullScheduler.run stateful@{
			pausedTasks.remove(timerId)?.run {
				val remainingDelay = remainedTime
				removeTask(timerId)
				scheduledTasks[timerId] = ScheduledTask(todo, now(), remainingDelay)
				// The stateful@ label passes the scheduler itself, not the paused entry that is
				// the inner receiver, to TimerExpiryTask.
				timer.schedule(
					remainingDelay,
					TimerExpiryTask(
						this@stateful,
						timerId,
					)
				)
			}
		}
	}
}
