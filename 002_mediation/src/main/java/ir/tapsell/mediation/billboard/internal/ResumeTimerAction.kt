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
				val delay = remainingDelay
				val job = todo
				removeTask(timerId)
				activeTasks[timerId] = ScheduledTask(job, now(), delay)
				timer.schedule(
					delay,
					TimerExpiryTask(this@with, timerId)
				)
			}
		}
	}
}
