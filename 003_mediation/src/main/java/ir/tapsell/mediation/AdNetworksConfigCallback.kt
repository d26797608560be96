package ir.tapsell.mediation

import ir.tapsell.internal.task.TaskResult

class AdNetworksConfigCallback(
    private val router: Mediator,
    private val result: TaskResult
) :
    (List<AdNetworkRequestConfig>) -> Unit {
    override fun invoke(adNetworksConfig: List<AdNetworkRequestConfig>) {
        // The new config replaces the enabled list rather than merging into it.
        router.enabledAdNetworks.clear()
        router.enabledAdNetworks.addAll(adNetworksConfig)
        // Networks are applied only when none exist yet. Later calls just update
        // enabledAdNetworks.
        if (router.adNetworks.isEmpty()) {
            router.applyAdNetworks(
                router.enabledAdNetworks
            )
        }
        result.success()
    }
}
