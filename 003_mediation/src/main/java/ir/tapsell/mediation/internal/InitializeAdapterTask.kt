/*
 * A task that starts one ad network's adapter initialization. It searches the configured ad
 * network list for an entry whose name matches the initializer's network. When it finds one, it
 * calls the initializer with a new callback that uses that entry's timeout.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.LogTag as CoreLogTag

internal class InitializeAdapterTask(
    private val initializer: AdapterInitializer<*>,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        val mediatorComponent = initializer.mediatorComponent
        val adNetwork = initializer.adNetwork
        val config = mediatorComponent.adNetworkConfigProvider()
            .adNetworks.find { it.name == adNetwork }
        // A network missing from the config is skipped silently: no callback is created, so no
        // adapters, error or initializing entry are recorded for it.
        if (config != null) {
            Tlog.trace(
                LogTag.T_MEDIATOR, LogTag.T_ADAPTER, CoreLogTag.T_INIT,
                "Requesting for adNetwork adapter initialization.",
                "AdNetwork" to adNetwork
            )
            initializer.initialize(
                context,
                config,
                AdapterInitCallback(initializer, config.timeout)
            )
        }
    }
}
