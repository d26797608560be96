/*
 * Starts the Liftoff SDK through VungleAds.init with the config's key and reports the result to
 * the mediation's initialization listener. initialize passes the SDK a callback that holds both
 * that listener and this initializer. On success the callback asks the subclass for an
 * AdapterRegistry and forwards it. On error it forwards the SDK's message. buildComponent supplies
 * the adapter component whose adapters the registry exposes.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.content.Context
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

/**
 *
 * this class is responsible for initializing Liftoff-sdk according to the [AdNetworkConfig]
 */
internal abstract class AbstractLiftoffInitializer :
    AdapterInitializer<LiftoffAdapterComponent>() {
    override val adNetwork = AdNetwork.Name.Liftoff
    override val componentType = LiftoffAdapterComponent::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent,
    ): LiftoffAdapterComponent {
        // The adapter component builds its adapters on the core component's context.
        return LiftoffAdapterProviderModule(core)
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    ) {
        VungleAds.init(
            context,
            config.key,
            InitializationCallback(listener, this),
        )
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

    /**
     * Holds the initializer so the adapter registry is built only once the SDK reports success.
     */
    class InitializationCallback(
        private val listener: AdNetworkInitializationListener,
        private val initializer: AbstractLiftoffInitializer,
    ) : InitializationListener {
        override fun onSuccess() {
            listener.onSuccess(initializer.createAdapterRegistry())
        }

        override fun onError(vungleError: VungleError) {
            // A null localized message becomes an empty string, so onFailure always gets a
            // non-null reason.
            listener.onFailure(vungleError.localizedMessage.orEmpty())
        }
    }
}
