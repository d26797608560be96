/*
 * Callable that starts a single ad-network adapter's initialization once the mediator lifecycle's
 * init queue runs it. It looks up the enabled config whose name matches the adapter's network and
 * passes that config to the adapter. It also passes an AdNetworkInitializer built with the
 * config's timeout. Adapters whose network has no enabled config are skipped without any log.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.core.LogTag as CoreLogTag

internal class AdapterInitScheduler(
    private val mediatorComponent: MediatorComponent,
    private val initializer: AdapterInitializer,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val mediatorLifecycle = mediatorComponent.mediatorLifecycle()
        // The config lookup is inside the block passed to initQueue.wait, not done directly in
        // invoke.
        mediatorLifecycle.initQueue.wait {
            val adNetworkConfigProvider = mediatorComponent.adNetworkConfigProvider()
            val adNetwork = initializer.adNetwork
            val config =
                adNetworkConfigProvider.enabledConfigs.find { it.name == adNetwork }
            if (config != null) {
                Tlog.trace(
                    LogTag.T_MEDIATOR,
                    LogTag.T_ADAPTER,
                    CoreLogTag.T_INIT,
                    "Requesting for adNetwork adapter initialization."
                    ,
                    "AdNetwork" to initializer.adNetwork
                )
                val timeout = config.timeout
                // The AdNetworkInitializer receives the component, this adapter's initializer and
                // the config's timeout.
                initializer.initialize(context, config, AdNetworkInitializer(mediatorComponent, initializer, timeout))
            }
        }
    }
}
