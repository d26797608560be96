package ir.tapsell.mediation.adapter.yandex

import android.content.Context
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Shared Yandex setup that builds the adapter component and starts the SDK on the UI executor.
 * Subclasses choose which ad types are registered.
 */
internal abstract class AbstractYandexInitializer :
    AdapterInitializer<YandexAdapterComponent>() {

    override val adNetwork = AdNetwork.Name.Yandex
    override val componentType = YandexAdapterComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): YandexAdapterComponent {
        // Set in the shared holder before the component is created. YandexInitializer casts the
        // returned implementation back to its concrete type.
        YandexCoreComponentHolder.coreComponent = core
        return YandexAdapterComponentImpl()
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

    /**
     * Starts the network SDK initialization on the UI executor.
     *
     * @param context context used to initialize the network SDK
     * @param config the network configuration
     * @param listener callback notified of the initialization state
     */
    fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) = uiExecutor(InitializeTask(context, listener, this))
}
