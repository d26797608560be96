/*
 * Base for ad network initialization listeners with a timeout: construction schedules an
 * InitTimeoutTask on the CPU executor, and the pending flag lets only the first outcome act.
 * Subclasses must also be AdNetworkInitializer, whose context and config both callbacks use. Each
 * outcome updates the adapter provider, then asks it to check pending initializations.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time

internal abstract class TimedAdNetworkInitListener(
    timeout: Time
) : AdNetworkInitializationListener {
    // True until the initialization outcome has been handled
    var pending = true

    init {
        cpuExecutor(timeout, InitTimeoutTask(this))
    }

    /**
     * Once pending is false, every later callback returns at once, so a success arriving after a
     * failure was handled changes nothing.
     */
    final override fun onSuccess(registry: AdapterRegistry) {
        if (!pending) return

        pending = false

        // Cast exposes adNetworkContext and adNetworkConfig; a subclass that is not an
        // AdNetworkInitializer throws ClassCastException here.
        this as AdNetworkInitializer

        Tlog.debug(
            LogTag.T_MEDIATOR,
            LogTag.T_ADAPTER,
            ir.tapsell.mediation.core.LogTag.T_INIT,
            "New adNetwork was successfully initialized",
            "AdNetwork" to registry.adNetwork,
            "Types" to registry.adapters.map { entry -> entry.key }
        )

        adNetworkContext.adapterProvider().apply {
            // Adapters are registered under the network named by the registry, and that network
            // leaves the pending list before the provider rechecks.
            adaptersByName[registry.adNetwork] = registry.adapters.values.toList()
            adNetworkList.remove(registry.adNetwork)
        }.checkPendingInitializations()
    }

    final override fun onFailure(message: String) {
        if (!pending) return

        pending = false

        this as AdNetworkInitializer

        Tlog.error.message("Initialization of an adNetwork has failed")
            .withTags(
                LogTag.T_MEDIATOR,
                LogTag.T_ADAPTER,
                ir.tapsell.mediation.core.LogTag.T_INIT
            )
            .withData("AdNetwork", adNetworkConfig.adNetwork)
            .withData("Message", message)
            .log()

        adNetworkContext.adapterProvider().apply {
            // Failure is keyed by the configured network name, because no registry exists on this
            // path.
            failedAdNetworks[adNetworkConfig.adNetwork] = message
            adNetworkList.remove(adNetworkConfig.adNetwork)
        }.checkPendingInitializations()
    }
}
