/*
 * Connects the AppLovin SDK to the mediation framework's adapter start-up. buildComponent stores
 * the core and mediator components in ComponentHolder before returning a new AdapterComponentImpl,
 * so code that reads ComponentHolder depends on buildComponent running first. initialize starts
 * the SDK with the configured key, and once the SDK's completion callback fires, it passes the
 * registry built by the subclass to the listener on the cpu executor.
 */
package ir.tapsell.mediation.adapter.applovin

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractApplovinInitializer : AdapterInitializer<ApplovinComponent>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Applovin
    final override val componentType: Class<ApplovinComponent> = ApplovinComponent::class.java

    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): ApplovinComponent {
        ComponentHolder.coreComponent = core
        ComponentHolder.mediatorComponent = mediator

        return AdapterComponentImpl()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {

        // Passes config.key to the SDK builder and sets "max" as the mediation provider.
        val initConfig = AppLovinSdkInitializationConfiguration.builder(config.key, context)
            .apply { setMediationProvider("max") }
            .build()

        AppLovinSdk.getInstance(context).initialize(initConfig) {
            // This is the only listener call in this method, so no failure is reported from here.
            cpuExecutor { listener.onSuccess(createAdapterRegistry()) }
        }
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
