/*
 * Works like a pause: removes the task under timerId and, when one was scheduled, saves its action
 * and time left, (triggerTime + delay) - now(), in pausedTasks.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class SuspendTimerAction(
	val scheduler: TriggerScheduler,
	val timerId: String,
) : () -> Unit {
	override fun invoke() {
		scheduler.stateFullScheduler.run {
			removeTask(timerId)?.run {
				pausedTasks[timerId] = PausedTask(
					todo = todo,
					remainedTime = (triggerTime + delay) - now()
				)
			}
		}
	}
}
