/*
 * Registry of loaded adapters per ad network, plus reasons why some networks are unavailable and
 * the list of enabled networks. findAdapterState turns these into one AdapterState for a network
 * and ad type. updateInitializationState completes the lifecycle's initCompletion once any
 * adapters exist. Completing it triggers the info log registered in init, which lists the
 * registered network names.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AdapterRegistry2(
    private val mediatorLifecycle: MediatorLifecycle,
) {
    /**
     * Must be assigned before findAdapterState gets past the first two lookups, or reading it
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var enabledAdNetworks: ArrayList<AdNetwork.Name>

    internal val adNetworkList = arrayListOf<AdNetworkRegistry>()
    /**
     * Insertion-ordered, so the logged key set follows registration order.
     */
    internal val adaptersByName = LinkedHashMap<AdNetwork.Name, List<Adapter>>()
    internal val unavailableReasons = LinkedHashMap<AdNetwork.Name, String>()
    internal val lazyState = lazy(AdapterStateInitializer)

    init {
        mediatorLifecycle.initCompletion.wait {
            Tlog.info
                .message("Adapter registration completed")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_ADAPTER)
                .withData("Available Adapters", adaptersByName.keys)
                .forceLogCatLogDataInclusion()
                .log()
        }
    }

    /**
     * Precedence: a registered network wins over an unavailable reason, which wins over the
     * enabled check. Example: a network with only a Banner adapter asked for Rewarded gives
     * AdapterNotFound, even if it also has an unavailable reason. A network absent from
     * adaptersByName with reason "x" gives UnavailableStatus("x").
     */
    fun findAdapterState(name: AdNetwork.Name, type: AdType): AdapterState {
        return adaptersByName[name]?.let { adapters ->
            val adapter = adapters.find { it.type == type }
            if (adapter == null) {
                AdapterNotFound
            } else {
                AvailableAdapterState(adapter)
            }
        } ?: unavailableReasons[name]?.let { reason ->
            UnavailableStatus(reason)
        } ?: if (name in enabledAdNetworks)
            EnabledStatus
        else
            NotEnabledStatus
    }

    internal fun updateInitializationState() {
        if (mediatorLifecycle.initCompletion.isCompleted()
            .not()
        ) {
            Tlog.trace(LogTag.T_MEDIATOR, "Updating adNetworks initialization state")
            // With no registered adapters initCompletion stays pending, so the completion log
            // never fires and a later call can still complete it.
            if (adaptersByName.isNotEmpty()) {

                mediatorLifecycle.initCompletion.complete()
            }
        }
    }

}
