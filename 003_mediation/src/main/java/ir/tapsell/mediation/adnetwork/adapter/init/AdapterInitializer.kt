/*
 * Builds and registers one ad network adapter's component during SDK startup, then defers the
 * network's own setup until the mediator has initialized. preInitialize fetches the core and
 * mediator components, builds the subclass component from them, adds the network to
 * DescriptorRegistry and registers the component under the network's name. postInitialize later
 * queues an InitializeAdapterTask that carries this initializer. preInitialize must run first,
 * because postInitialize reads the mediatorComponent field that preInitialize sets.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.InitializeAdapterTask
import ir.tapsell.mediation.internal.DescriptorRegistry

abstract class AdapterInitializer<T : AdapterComponent> : TapsellComponentInitializer() {

    /**
     * Set only in preInitialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var component: T

    internal lateinit var mediatorComponent: MediatorComponent

    abstract fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    )

    abstract fun buildComponent(core: CoreComponent, mediator: MediatorComponent): T

    abstract val adNetwork: AdNetwork.Name

    abstract val componentType: Class<T>

    final override fun preInitialize(context: Context) {
        // If core or mediator is not yet registered, this throws before anything is built or
        // registered for this network.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw ComponentNotAvailableException("Mediator")
        this.mediatorComponent = mediatorComponent
        component = buildComponent(coreComponent, mediatorComponent)

        // Registration happens only after buildComponent returns, so a failing build leaves no
        // partial entry.
        DescriptorRegistry.selected.add(adNetwork)
        TapsellInternals.registerComponent(adNetwork.name, componentType, component)
    }

    final override fun postInitialize(context: Context) {
        // Queued on the mediator lifecycle instead of running right away
        mediatorComponent.mediatorLifecycle().initialization.wait(
            InitializeAdapterTask(
                this, context
            )
        )
    }
}
