/*
 * Callback that asks the manager's scheduler to run the default-waterfalls task with the shared
 * DefaultWaterfallsRequestTaskOptions when the condition below holds.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.appStatus

internal class DefaultWaterfallScheduler(private val manager: WaterfallManager) : () -> Unit {
    override fun invoke() {
        // Default waterfalls are only requested while the app is enabled and nothing is stored yet.
        if (!(manager.tapsellConfig.appStatus.isDisabled || manager.waterfalls.isNotEmpty())
        ) manager.scheduler.scheduleTask(DefaultWaterfallsRequestTaskOptions.INSTANCE)
    }
}
