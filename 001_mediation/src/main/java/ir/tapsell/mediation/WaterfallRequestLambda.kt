/*
 * Schedules the default waterfalls request task unless the app status is disabled or the owner's
 * waterfall store is not empty.
 */
package ir.tapsell.mediation

import ir.tapsell.getAppStatus
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

internal class WaterfallRequestLambda(private val owner: WaterfallManager) : Function0<Unit> {
    override fun invoke() {
        // Once any zone has a stored waterfall, no default fetch is scheduled.
        val disabled = owner.tapsellConfig.getAppStatus().isDisabled || owner.waterfallStore.isNotEmpty()
        if (disabled) return
        owner.taskScheduler.scheduleTask(DefaultWaterfallsRequestTask.Options)
    }
}
