/*
 * Handles a fetched ad networks configuration. It stores the received list as the enabled ad
 * networks and, when no network is known for this run yet, hands that list to the manager. The
 * shared TaskResult is marked successful.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class AdNetworkConfigResponseAction(
    private val manager: AdNetworkManager,
    private val taskResult: TaskResult
) : (List<AdNetworkConfig>) -> Unit {
    override fun invoke(adNetworks: List<AdNetworkConfig>) {
        // The new config replaces the stored list rather than merging into it.
        manager.enabledAdNetworks.clear()
        manager.enabledAdNetworks.addAll(adNetworks)
        // Networks are applied only when none are known yet; otherwise the stored list serves the
        // next run.
        if (manager.adNetworks.isEmpty()) {
            manager.updateEnabledAdNetworks(manager.enabledAdNetworks)
        }
        taskResult.success()
    }
}
