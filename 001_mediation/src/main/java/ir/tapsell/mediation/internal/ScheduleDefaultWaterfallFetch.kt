/*
 * Schedules the default-waterfalls task only when the app is enabled and no zone waterfall is
 * cached yet.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.getAppStatus

class ScheduleDefaultWaterfallFetch(private val mediatorContext: MediatorContext) : () -> Unit {
    override fun invoke() {
        val appStatus = getAppStatus(mediatorContext.appContext)
        // Both conditions are always evaluated, because or does not short-circuit.
        if (!(appStatus.isDisabled() or mediatorContext.waterfalls.isNotEmpty())) {
            mediatorContext.taskScheduler.scheduleTask(DefaultWaterfallsTaskOptions)
        }
    }
}
