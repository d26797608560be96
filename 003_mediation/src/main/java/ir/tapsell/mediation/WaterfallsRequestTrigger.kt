/*
 * Schedules the default waterfalls task only when the app is not disabled and the shared waterfall
 * store is still empty.
 */
package ir.tapsell.mediation

import ir.tapsell.getAppStatus
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

internal class WaterfallsRequestTrigger(
	private val state: WaterfallManager
) : () -> Unit {
	override fun invoke() {
		val appStatus = state.tapsellConfig.getAppStatus()
		// Once any zone has been stored, whether from defaults or otherwise, later triggers
		// schedule nothing.
		if (appStatus.isDisabled() || state.waterfallStore.isNotEmpty()) {
			return
		}

		state.taskScheduler.scheduleTask(DefaultWaterfallsRequestTask.Options)
	}
}
