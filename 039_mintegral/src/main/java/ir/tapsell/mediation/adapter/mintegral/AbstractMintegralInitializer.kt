/*
 * Supplies the Mintegral-specific parts of an adapter initializer: it names the network, builds
 * the adapter component and starts SDK initialization. buildComponent stores the core component in
 * MintegralCoreComponentHolder and then returns a new MintegralAdapterComponentImpl. initialize
 * passes the configured id to MintegralSdkInitAction on the UI executor, along with the
 * initializer itself. Subclasses only have to provide createAdapterRegistry.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.content.Context
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal abstract class AbstractMintegralInitializer : AdapterInitializer<MintegralAdapterComponent>() {

    final override val adNetwork = AdNetwork.Name.Mintegral

    final override val componentType = MintegralAdapterComponent::class.java

    final override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): MintegralAdapterComponent {
        // The holder is set before the component is constructed, so the core is already in place
        // when the new component exists.
        MintegralCoreComponentHolder.coreComponent = core
        return MintegralAdapterComponentImpl()
    }

    final override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // A null config id fails at once through the listener, and no SDK work is scheduled.
        config.id?.let {
            uiExecutor(MintegralSdkInitAction(it, config, context, listener, this))
        } ?: listener.onFailure("AppId not provided.")
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
