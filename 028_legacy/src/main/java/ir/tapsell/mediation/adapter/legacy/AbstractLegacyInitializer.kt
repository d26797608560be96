/*
 * Connects the legacy ad network to mediation. buildComponent stores the core component in
 * CoreComponentHolder and returns a component. initialize then starts the Tapsell SDK with the
 * configured key and passes the listener the registry that a subclass builds. The providers read
 * the stored core component the first time an adapter is fetched, so buildComponent has to run
 * before any adapter is requested.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

@Suppress("unused")
internal abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyComponent>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Legacy

    final override val componentType = LegacyComponent::class.java
    abstract fun createAdapterRegistry(): AdapterRegistry

    final override fun buildComponent(
        core: CoreComponent, mediator: MediatorComponent
    ): LegacyComponent {
        // The provider objects take no parameters, so they get the core context from this global
        // holder.
        CoreComponentHolder.coreComponent = core
        return LegacyComponentImpl()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // The as? cast gives null instead of throwing when the application context is not an
        // Application, and that case goes to the failure branch.
        val application = context.applicationContext as? Application
        if (application != null) {
            Tapsell.initialize(application, config.key)
            // Only this branch calls createAdapterRegistry, so a failed context lookup never
            // builds the adapters.
            listener.onSuccess(createAdapterRegistry())
        } else {
            listener.onFailure("Could not get application context needed to initialize.")
        }
    }
}
