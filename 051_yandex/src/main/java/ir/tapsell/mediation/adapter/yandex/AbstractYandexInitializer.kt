/*
 * Supplies the Yandex network name and component type, builds the adapter component and starts the
 * Yandex SDK, leaving subclasses to decide which adapters the registry holds. Start-up is handed
 * to InitializeSdkTask, which asks this object for the registry only once the SDK reports it is
 * ready.
 */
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

abstract class AbstractYandexInitializer : AdapterInitializer<YandexAdapterComponent>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Yandex
    final override val componentType: Class<YandexAdapterComponent> = YandexAdapterComponent::class.java

    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): YandexAdapterComponent {
        // Side effect: the core component is kept in the shared YandexCoreHolder, and a new
        // component is returned on each call.
        YandexCoreHolder.coreComponent = core
        return YandexAdapterComponentImpl()
    }

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        uiExecutor(InitializeSdkTask(context, listener, this))
    }

    abstract fun createAdapterRegistry(): AdapterRegistry
}
