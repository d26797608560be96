/*
 * Applies a fetched ad network config: it replaces the enabled list with the fetched entries,
 * adopts that list as the current one only when none is set yet, and completes the task.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.task.TaskResult

internal class AdNetworksConfigLoaded(
    private val adNetworkManager: AdNetworkManager,
    private val result: TaskResult
) : (List<AdNetworkConfig>) -> Unit {
    override fun invoke(adNetworksConfig: List<AdNetworkConfig>) {
        adNetworkManager.enabledAdNetworks.clear()
        adNetworkManager.enabledAdNetworks.addAll(adNetworksConfig)
        if (adNetworkManager.currentAdNetworks.isEmpty()) {
            adNetworkManager.currentAdNetworks = adNetworkManager.enabledAdNetworks
        }
        result.success()
    }
}
