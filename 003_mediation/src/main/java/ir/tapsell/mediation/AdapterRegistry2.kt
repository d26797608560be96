package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter

class AdapterRegistry2(val mediatorLifecycle: MediatorLifecycle) {
    val registeredAdapters = mutableListOf<Adapter>()
    val adaptersByName = linkedMapOf<AdNetwork.Name, List<Adapter>>()
    val unavailableReasons = linkedMapOf<AdNetwork.Name, String>()
    lateinit var enabledAdNetworks: List<AdNetwork.Name>
    val defaultState = lazy {
        DefaultStates.pendingKeys
    }

    /**
     * Checks run in a fixed order: registered adapters win over a recorded reason, which wins over
     * the enabled list.
     */
    fun resolveAdapter(name: AdNetwork.Name, type: AdType): AdapterLookupResult {
        // If adapters are registered for this AdNetwork.Name, we provide the one matching the requested type,
        // or report that none of them supports it
        adaptersByName[name]?.let { adapters ->
            val availableAdapter = adapters.find { it.type == type }
            return if (availableAdapter != null) {
                AdapterLookupResult.Found(availableAdapter)
            } else {
                AdapterLookupResult.AdTypeNotSupported
            }
        }

        // If a reason was recorded for this AdNetwork.Name being unavailable, we will return it as an error
        val noConfig = unavailableReasons[name]
        if (noConfig != null) {
            return AdapterLookupResult.ErrorResult(noConfig)
        }

        // Otherwise we report whether this AdNetwork.Name is enabled
        return if (enabledAdNetworks.contains(name)) {
            AdapterLookupResult.Enabled
        } else {
            AdapterLookupResult.NotEnabled
        }
    }

    /**
     * Safe to call repeatedly: it returns at once after completion, and an empty adaptersByName
     * leaves waitingState pending.
     */
    fun updateInitializationState() {
        if (mediatorLifecycle.waitingState.isCompleted) {
            return
        }
        Tlog.trace("Mediator", "Updating adNetworks initialization state")
        if (adaptersByName.isNotEmpty()) {
            mediatorLifecycle.waitingState.complete()
        }
    }

    init {
        // The names logged are the ones present in adaptersByName when this block runs.
        mediatorLifecycle.waitFor {
            Tlog.info.message("Adapter registration completed")
                .withTag("Mediator", "Adapter")
                .withData("Available Adapters", adaptersByName.keys)
                .forceLogCatLogDataInclusion()
                .log()
        }
    }
}
