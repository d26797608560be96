/*
 * Tracks one ad network's initialization and records its first outcome in the mediator's adapter
 * provider. Construction schedules a timeout handler that receives this tracker. On success, the
 * network's adapters are stored. On failure, its message is stored. Either way, the network leaves
 * the initializing list and the provider re-checks whether initialization can complete.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.LogTag as CoreLogTag

internal abstract class AdNetworkInitTracker(
    timeout: Time
) : AdNetworkInitializationListener {

    /**
     * Cleared by the first outcome, so any later success or failure call returns early and cannot
     * overwrite the recorded result.
     */
    var pending = true

    init {
        cpuExecutor(timeout, TimeoutHandler(this))
    }

    final override fun onSuccess(registry: AdapterRegistry) {
        if (!pending) return
        pending = false

        // After this cast, this is smart-cast so initializer can be read; any other subclass would
        // throw ClassCastException here.
        this as AdapterInitCallback // the tracker is always used as an AdapterInitCallback

        val adapters = registry.adapters
        val types = adapters.map { (adType, _) -> adType }
        Tlog.debug(
            LogTag.T_MEDIATOR, LogTag.T_ADAPTER, CoreLogTag.T_INIT,
            "New adNetwork was successfully initialized",
            "AdNetwork" to registry.adNetwork,
            "Types" to types
        )
        val adapterProvider = initializer.mediatorComponent.adapterProvider()
        // Success keys its entries by the registry's network name, while failure keys them by the
        // initializer's network name.
        adapterProvider.adaptersByNetwork[registry.adNetwork] = adapters.values.toList()
        adapterProvider.initializingNetworks.remove(registry.adNetwork)
        adapterProvider.updateInitializationState()
    }

    final override fun onFailure(message: String) {
        if (!pending) return
        pending = false

        this as AdapterInitCallback // the tracker is always used as an AdapterInitCallback
        Tlog.error
            .message("Initialization of an adNetwork has failed")
            .withTags(
                LogTag.T_MEDIATOR, LogTag.T_ADAPTER, CoreLogTag.T_INIT
            ).withData("AdNetwork", initializer.adNetwork)
            .withData("Message", message)
            .log()
        val adapterProvider = initializer.mediatorComponent.adapterProvider()

        adapterProvider.errorsByNetwork[initializer.adNetwork] = message
        adapterProvider.initializingNetworks.remove(initializer.adNetwork)
        adapterProvider.updateInitializationState()
    }
}
