/*
 * Adapter initializer for the Billboard ad network that fixes the component type and network name,
 * builds the Billboard component only when a Sentry component is registered, and reports failure
 * for every initialize call. Subclasses supply only the adapter registry; the other members are
 * final.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sentry.di.SentryComponent

abstract class AbstractBillboardInitializer : AdapterInitializer<BillboardComponent>() {

    final override val componentType: Class<BillboardComponent> = BillboardComponent::class.java
    final override val adNetwork = AdNetwork.Name.Billboard

    /**
     * A null Sentry lookup throws ComponentNotAvailableException before any BillboardComponentImpl
     * is created.
     */
    final override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): BillboardComponent =
        (TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")).run {
            BillboardComponentImpl()
        }

    abstract override fun createAdapterRegistry(): AdapterRegistry

    /**
     * Every call ends in listener.onFailure, whatever the context or config passed in.
     */
    final override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        listener.onFailure("Not yet supported.")
    }
}
