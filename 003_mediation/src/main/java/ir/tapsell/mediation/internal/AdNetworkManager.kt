/*
 * Holds the mediator's shared dependencies and the ad networks enabled for this run.
 * updateEnabledAdNetworks records a network list, feeds its names to the adapter provider,
 * refreshes the adapters and then completes the mediator's initialization state.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler

class AdNetworkManager internal constructor(
    val coreLifecycle: CoreLifecycle,
    val mediatorLifecycle: MediatorLifecycle,
    internal val networkCourier: AdNetworkRepository,
    val taskScheduler: TaskScheduler,
    val adapterProvider: AdapterProvider,
    val tapsellConfig: CoreConfig,
    tapsellStorage: TapsellStorage
) {
    val enabledAdNetworks = tapsellStorage.createStoredList(
        key = "enabled_ad_networks",
        AdNetworkConfig::class.java
    )

    var adNetworks = listOf<AdNetworkConfig>()
        private set

    fun updateEnabledAdNetworks(adNetworks: PersistedList<AdNetworkConfig>) {
        this.adNetworks = adNetworks
        Tlog.debug(
            tag = T_MEDIATOR,
            message = "Enabled adNetworks for the current application run.",
            "adNetworks" to adNetworks.map { it.name }
        )
        // Only networks that are both enabled and in the adapter provider's default availability
        // are marked initializing; for example, enabled A and B with default B and C adds only B.
        this.adapterProvider.initializingNetworks
            .addAll(this.adNetworks.map { it.name }
                .intersect(this.adapterProvider.defaultAvailability))
        this.adapterProvider.enabledAdNetworks = this.adNetworks.map { it.name }
        this.adapterProvider.updateInitializationState()
        // Completed last, so waiters on the initialization state see refreshed adapters.
        this.mediatorLifecycle.initialization.complete()
    }


}
