/*
 * Pauses a timer: takes its task off the stateful scheduler and, if one existed, stores its action
 * and remaining time in pausedTasks for a later resume.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class PauseTimerAction(
	val scheduler: TriggerScheduler,
	val timerId: String,
) : () -> Unit {
	override fun invoke() {
		with(scheduler.stateFullScheduler) {
			removeTask(timerId)?.run {
				// Due time minus now: triggerTime 1000, delay 5000 and now 3500 leave 2500.
				val remainingTime = (triggerTime + delay) - now()
				pausedTasks[timerId] = PausedTask(
					todo = todo,
					remainedTime = remainingTime
				)
			}
		}
	}
}
