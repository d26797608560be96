/*
 * Applies the ad network configs enabled for this app run. It records them and gives their names
 * to the adapter registry. It then adds the adapters that are both enabled and present in the
 * registry's lazy state, initialises the adapters and finally completes mediator readiness.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler

internal class AdNetworkEnabler(
    val coreLifecycle: CoreLifecycle,
    val mediatorLifecycle: MediatorLifecycle,
    val taskScheduler: TaskScheduler,
    val adapterProvider: AdapterRegistry2,
    val tapsellConfig: CoreConfig,
    tapsellStorage: TapsellStorage,
) {
    /**
     * Backed by storage under the key enabled_ad_networks.
     */
    val storedAdNetworks: PersistedList<AdNetworkConfig> =
        tapsellStorage.createStoredList(
            "enabled_ad_networks",
            AdNetworkConfig::class.java,
        )
    var enabledConfigs: List<AdNetworkConfig> = listOf()

    fun enable(configs: PersistedList<AdNetworkConfig>) {
        enabledConfigs = configs
        Tlog.debug(
            LogTag.T_MEDIATOR,
            "Enabled adNetworks for the current application run.",
            "adNetworks" to configs.map { it.name },
        )

        val adNetworks = enabledConfigs.map { it.name }
        adapterProvider.enabledAdNetworks = adNetworks
        // Only names also found in lazyState.value are added: enabled [A, B] with lazy state [B,
        // C] adds only B.
        adapterProvider.adNetworkList.addAll(adNetworks.intersect(adapterProvider.lazyState.value))
        adapterProvider.initAdapters()

        // Completed last, after initAdapters has been called, so anything waiting on readiness
        // runs after adapter setup has started.
        mediatorLifecycle.readiness.complete()
    }


}
