/*
 * Holds per-network results of adapter initialization and answers whether an adapter for a network
 * and ad type is usable. Trackers write adapters or error messages into the maps, then call
 * updateInitializationState. That call completes the lifecycle's secondary state once any network
 * has adapters. A callback registered at construction logs which networks have adapters when
 * registration completes.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.internal.log.Tlog

class AdapterProvider(private val mediatorLifecycle: MediatorLifecycle) {

    /**
     * Initialization of adNetworks
     * - add a network to [initializingNetworks] to indicate initialization has started
     * - should update [adaptersByNetwork] or [errorsByNetwork] to indicate end of initialization.
     * - should call [updateInitializationState] to complete initialization once at least one
     * adNetwork has registered its adapters.
     */
    val initializingNetworks = arrayListOf<AdNetwork.Name>()
    val adaptersByNetwork = mutableMapOf<AdNetwork.Name, List<Adapter>>()
    val errorsByNetwork = mutableMapOf<AdNetwork.Name, String>()

    init {
        mediatorLifecycle.enqueue {
            Tlog.info
                .message("Adapter registration completed")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_ADAPTER)
                .withData("Available Adapters", adaptersByNetwork.keys)
                .forceLogCatLogDataInclusion()
                .log()
        }
    }

    /**
     * Checks run in order: adapters, then error, then enabled. A network that registered adapters
     * but none of the requested type yields NoAdapter, even if an error was also stored for it.
     */
    internal fun getAdapterState(name: AdNetwork.Name, type: AdType): Availability {
        return when {
            name in adaptersByNetwork -> {
                adaptersByNetwork.getValue(name).firstOrNull { it.type == type }?.let {
                    AvailableAdapterState(it)
                } ?: NoAdapter
            }
            name in errorsByNetwork -> ErrorAvailability(errorsByNetwork.getValue(name))
            // Reached only for networks with no recorded outcome; reading enabledAdNetworks here
            // throws if it has not yet been assigned.
            name in enabledAdNetworks -> Initializing
            else -> NotEnabled
        }
    }

    val defaultAvailability by lazy {
        DescriptorRegistry.selected
    }

    lateinit var enabledAdNetworks: List<AdNetwork.Name>

    fun updateInitializationState() {
        // Once the state is completed, later calls do nothing. Failures alone never complete it,
        // since only a non-empty adapter map does.
        if (mediatorLifecycle.secondaryState.isCompleted) return
        Tlog.trace(LogTag.T_MEDIATOR, "Updating adNetworks initialization state")
        if (adaptersByNetwork.isNotEmpty()) {
            mediatorLifecycle.secondaryState.complete()
        }
    }
}
