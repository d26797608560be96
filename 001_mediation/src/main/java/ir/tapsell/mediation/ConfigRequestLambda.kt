/*
 * Schedules the ad-network config request task unless the app status derived from the Tapsell
 * config is disabled.
 */
package ir.tapsell.mediation

import ir.tapsell.getAppStatus
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

internal class ConfigRequestLambda(
        private val manager: AdNetworkManager
): () -> Unit {
    override fun invoke() {
        if (!getAppStatus(manager.tapsellConfig).isDisabled()) {
            manager.taskScheduler.scheduleTask(AdNetworksConfigRequestTask.Options)
        }
    }
}
