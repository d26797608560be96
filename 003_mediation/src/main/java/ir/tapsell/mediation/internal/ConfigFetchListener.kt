/*
 * Runs once the core config fetch has a result: unless the app is disabled, it asks the manager's
 * scheduler to run the ad networks config request with the shared
 * AdNetworksConfigRequestTaskOptions.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.appStatus

internal class ConfigFetchListener(private val manager: AdNetworkManager) : () -> Unit {
    override fun invoke() {
        // While the app status is disabled no config request task is scheduled.
        if (!manager.tapsellConfig.appStatus.isDisabled) {
            manager.taskScheduler.scheduleTask(AdNetworksConfigRequestTaskOptions.INSTANCE)
        }
    }
}
