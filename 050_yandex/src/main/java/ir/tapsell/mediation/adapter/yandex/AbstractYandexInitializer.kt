/*
 * Sets up the Yandex ad network inside the mediation layer. It names the network, says which
 * component type it builds, and builds that component after storing the core component in a
 * holder. It then starts the Yandex SDK on the UI executor. Only when the SDK reports that
 * initialization is done does it ask the subclass for an adapter registry and pass it to the
 * listener as a success.
 */
package ir.tapsell.mediation.adapter.yandex

import android.content.Context
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

abstract class AbstractYandexInitializer :
    AdapterInitializer<YandexAdapterComponent>() {
    final override val adNetwork: AdNetwork.Name
        get() = AdNetwork.Name.Yandex

    final override val componentType: Class<YandexAdapterComponent>
        get() = YandexAdapterComponent::class.java

    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): YandexAdapterComponent {
        YandexCoreComponentHolder.coreComponent = core
        return DaggerYandexAdapterComponent.create()
    }

    /**
     * Runs inside the SDK's completion callback, so a subclass can count on the SDK having
     * finished initializing before it builds the registry.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // Every Yandex SDK call here runs on the UI executor, not on the calling thread.
        uiExecutor {
            MobileInstreamAds.setAdGroupPreloading(true)
            MobileAds.initialize(context) {
                // The listener is only notified from this callback; this method reports nothing
                // before the SDK calls back.
                listener.onSuccess(createAdapterRegistry())
            }
            // Runs right after initialize is called, whether or not initialization has completed
            // yet.
            MobileAds.enableLogging(true)
        }
    }
}
