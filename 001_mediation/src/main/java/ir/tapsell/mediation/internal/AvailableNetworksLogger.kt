/*
 * Logs which enabled ad networks have an adapter registered. Each enabled config name is paired
 * with whether AdNetworkRegistry.registeredNetworks contains it. If at least one is registered, an
 * info log lists every enabled network. Otherwise a warning is logged.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.core.internal.log.Tlog

internal class AvailableNetworksLogger(private val initializer: MediatorInitializer) : () -> Unit {
    override fun invoke() {
        // The config provider is fetched through get() on each call, so the config list is read at
        // invocation time.
        val availableAdNetworks =  initializer.mediatorComponent.adNetworkConfigProvider()
            .enabledAdNetworks
            .map { it.name to AdNetworkRegistry.registeredNetworks.contains(it.name) }
        // Also takes the warning branch when there are no enabled configs, since any() on an empty
        // list is false.
        if (availableAdNetworks.any { it.second }) {
            Tlog.info
                .message("List of available AdNetworks")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_ADAPTER)
                .apply { availableAdNetworks.forEach { (k, v) -> withData(k.name, if (v) "Installed" else "NotAvailable") } }
                .forceLogCatLogDataInclusion()
                .log()
        } else {
            Tlog.warn
                .message("No ad-network installed in Tapsell")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_ADAPTER)
                .log()
        }

    }
}
