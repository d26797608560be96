/*
 * Connects the Wortise SDK to the mediation core. buildComponent stores the core component in a
 * shared holder and returns the adapter component. initialize starts the SDK with the configured
 * key. When the SDK's start callback fires, the subclass's createAdapterRegistry runs on the CPU
 * executor, and its registry goes to the listener.
 */
package ir.tapsell.mediation.adapter.wortise

import android.content.Context

import com.wortise.ads.WortiseSdk

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

internal abstract class AbstractWortiseInitializer : AdapterInitializer<WortiseAdapterComponent>() {

    override val adNetwork = AdNetwork.Name.Wortise
    override val componentType = WortiseAdapterComponent::class.java
    /**
     * This runs only after the SDK has reported its start, and it runs on the CPU executor.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    override fun buildComponent(
        core: CoreComponent, mediator: MediatorComponent
    ): WortiseAdapterComponent {
        // Building the component also keeps the core in a shared holder.
        CoreComponentHolder.coreComponent = core
        return WortiseComponentFactory()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {

        // config.key is passed as the SDK key. Once the SDK reports its start, the adapters are
        // registered from the CPU executor.
        WortiseSdk.initialize(
            context, config.key
        ) { cpuExecutor { listener.onSuccess(createAdapterRegistry()) } }
    }
}
