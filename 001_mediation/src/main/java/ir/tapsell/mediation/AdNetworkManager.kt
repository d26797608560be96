/*
 * Completes mediation setup once the list of ad networks for this run is known.
 * setCurrentAdNetworks stores that list, hands the network names to the AdapterProvider, and
 * initialises the adapters. Only then does it complete the mediator's init state, so anything
 * waiting on that state sees configured adapters. The stored enabled list is kept separately from
 * the in-memory list for the current run.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

internal class AdNetworkManager(
        val coreLifecycle: CoreLifecycle,
        val mediatorLifecycle: MediatorLifecycle,
        val networkCourier: MediationRepository,
        val taskScheduler: TaskScheduler,
        val adapterProvider: AdapterProvider,
        val tapsellConfig: TapsellConfig,
        tapsellStorage: TapsellStorage
) {
    val enabledAdNetworks =
            tapsellStorage.createStoredList<AdNetworkConfig>("enabled_ad_networks")
    var currentAdNetworks: List<AdNetworkConfig> = listOf()

    /**
     * Only names present in both the configuration and the provider's supported set are added as
     * enabled. For example, config [A, B] with supported [B, C] adds only B. Entries added earlier
     * are not removed.
     */
    fun setCurrentAdNetworks(adNetworks: List<AdNetworkConfig>) {
        currentAdNetworks = adNetworks

        val names = currentAdNetworks.map { it.name }
        Tlog.debug("Mediator", "Enabled adNetworks for the current application run.", "adNetworks" to names)
        adapterProvider.adNetworks = names

        //intersect gives us only values that are both in [names] and [supported]
        adapterProvider.enabledAdNetworks.addAll(names.intersect(adapterProvider.supportedNetworks.value))

        adapterProvider.initAdapters()

        // This is the last step, so init waiters never run before initAdapters has been called.
        mediatorLifecycle.initState.complete()
    }
}
