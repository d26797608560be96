/*
 * Resumes a timer paused under an id. It takes the saved action and remaining time, records a
 * fresh scheduled task that starts now with that remainder as its delay, and arms the shared timer
 * to fire a TimerExpiryTask after it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class ResumeTimerAction(
	val scheduler: TriggerScheduler,
	val timerId: String,
) : () -> Unit {
	override fun invoke() {
		with(scheduler.stateFullScheduler) {
			pausedTasks.remove(timerId)?.run {
				val delay = remainedTime
				val job = todo
				// Cancels any task still scheduled under this id, so the new task replaces it and
				// does not run alongside it.
				removeTask(timerId)
				scheduledTasks[timerId] = ScheduledTask(job, now(), delay)
				timer.schedule(
					delay,
					TimerExpiryTask(this@with, timerId)
				)
			}
		}
	}
}
