/*
 * Starts the Liftoff SDK for the mediation framework and builds this network's dependency
 * component. initialize passes the configured key to VungleAds.init together with a listener that,
 * once the SDK succeeds, calls back into createAdapterRegistry, which subclasses supply.
 * buildComponent shares the core component through LiftoffCoreHolder before returning a new
 * component.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.content.Context

import com.vungle.ads.VungleAds

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

internal abstract class AbstractLiftoffInitializer : AdapterInitializer<LiftoffAdapterComponent>() {
    override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Liftoff

    override val componentType: Class<LiftoffAdapterComponent>
        get() = LiftoffAdapterComponent::class.java

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // The result arrives through LiftoffInitializationListener, which is handed this
        // initializer so that success can build the adapter registry.
        VungleAds.init(context, config.key, LiftoffInitializationListener(listener, this))
    }

    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): LiftoffAdapterComponent {
        // Each call overwrites the core component held in LiftoffCoreHolder.
        LiftoffCoreHolder.coreComponent = core
        return LiftoffAdapterComponentImpl()
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
