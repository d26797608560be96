/*
 * Bundles the mediation dependencies and records which ad network configs are enabled for this
 * run. Applying those configs passes their names to the adapter registry and then completes the
 * mediator's active state.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.PersistedList
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

@Suppress("LongParameterList")
internal class Mediator(
    val coreLifecycle: CoreLifecycle,
    val mediatorLifecycle: LifecycleController,
    val networkCourier: MediatorRepository,
    val taskScheduler: TaskScheduler,
    val adapterProvider: AdapterRegistry,
    val tapsellConfig: TapsellConfig,
    tapsellStorage: TapsellStorage
) {
    /**
     * A persisted list under "enabled_ad_networks", kept apart from adNetworks, which holds only
     * the configs applied in this run.
     */
    val enabledAdNetworks = tapsellStorage.createStoredList(
        "enabled_ad_networks",
        AdNetworkConfig::class.java
    )
    var adNetworks = emptyList<AdNetworkConfig>()
        private set

    fun applyAdNetworks(adNetworks: PersistedList<AdNetworkConfig>) {
        this.adNetworks = adNetworks
        Tlog.debug(
            "Mediator",
            "Enabled adNetworks for the current application run.",
            "adNetworks" to adNetworks.map { it.name }
        )

        // The registry receives only the names, and the active state completes last, after
        // adNetworks and the registry are both set.
        adapterProvider.setEnabledAndRegisteredAdNetworks(this.adNetworks.map { it.name })
        mediatorLifecycle.activeState.complete()
    }
}
