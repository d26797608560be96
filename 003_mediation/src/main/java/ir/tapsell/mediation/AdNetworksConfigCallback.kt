/*
 * Stores the fetched ad network config list as the mediator's enabled networks, replacing what was
 * there. It applies them only while no networks are applied yet, then marks the task successful.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

class AdNetworksConfigCallback(
    private val router: Mediator,
    private val result: TaskResult
) :
    (List<AdNetworkConfig>) -> Unit {
    override fun invoke(adNetworksConfig: List<AdNetworkConfig>) {
        router.enabledAdNetworks.clear()
        router.enabledAdNetworks.addAll(adNetworksConfig)
        if (router.adNetworks.isEmpty()) {
            router.applyAdNetworks(
                router.enabledAdNetworks
            )
        }
        result.success()
    }
}
