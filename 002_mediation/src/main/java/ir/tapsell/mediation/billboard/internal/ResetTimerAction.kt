/*
 * Removes the task under timerId from the stateful scheduler, leaving no paused copy behind.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class ResetTimerAction(
	val scheduler: TriggerScheduler,
	val timerId: String,
) : () -> Unit {
	override fun invoke() {
		scheduler.stateFullScheduler.removeTask(timerId)
	}
}
