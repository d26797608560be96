/*
 * Plugs Unity Ads into the mediation adapter setup: it names the network, builds the component,
 * and starts the Unity SDK with the configured key. Completion is reported through
 * UnityInitListener, which reads the component back through adapterComponent.
 */
package ir.tapsell.mediation.adapter.unityads

import android.content.Context
import com.unity3d.ads.UnityAds
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent

class UnityAdsInitializer :
    AdapterInitializer<UnityAdsComponent>() {

    override val adNetwork: AdNetwork.Name = AdNetwork.Name.UnityAds
    override val componentType: Class<UnityAdsComponent> = UnityAdsComponent::class.java

    // Lets the initialization listener reach the protected component
    internal val adapterComponent: UnityAdsComponent
        get() = component

    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): UnityAdsComponent {
        // Storing the core in CoreComponentHolder is a side effect of building the component; each
        // call returns a new UnityAdsComponentImpl.
        CoreComponentHolder.coreComponent = core
        return UnityAdsComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    ) {
        // This initializer is passed to the listener so that, on completion, it can take the
        // adapters from the component.
        UnityAds.initialize(context, config.key, UnityInitListener(listener, this))
    }
}
