/*
 * Starts the Unity Ads SDK with the key from the ad network config and reports the result to the
 * mediation layer. On success, the listener receives a registry that maps rewarded, interstitial
 * and banner types to adapters taken from the Unity Ads component. On failure, it receives a text
 * message instead. Both outcomes are handed to cpuExecutor before the listener is notified.
 */
package ir.tapsell.mediation.adapter.unityads

import android.content.Context
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.unityads.di.DIUnityAdsComponent
import ir.tapsell.mediation.adapter.unityads.di.UnityAdsComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class UnityAdsInitializer internal constructor() : AdapterInitializer<UnityAdsComponent>(){
    override val adNetwork: AdNetwork.Name get() = AdNetwork.Name.UnityAds
    override val componentType: Class<UnityAdsComponent> get() = UnityAdsComponent::class.java
    /**
     * Wires the Unity Ads dependency graph from the shared core and mediator components. The
     * rewarded, interstitial and banner adapters registered on success are taken from a component
     * of this type.
     */
    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): UnityAdsComponent = DIUnityAdsComponent.builder()
        .coreComponent(core)
        .mediatorComponent(mediator)
        .build()

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        // The SDK reports its outcome later through one of the two callbacks below, so this method
        // returns before the listener is told anything.
        UnityAds.initialize(context, config.key, object : IUnityAdsInitializationListener {
            override fun onInitializationComplete() {
                // Notifies the listener on cpuExecutor rather than on whatever thread the SDK uses
                // for its callback.
                cpuExecutor {
                    // The three withType calls chain on one registry, so a single onSuccess
                    // carries all three ad types.
                    listener.onSuccess(
                        AdapterRegistry.for_(adNetwork)
                            .withType(AdType.REWARDED, component.rewardedAdapter())
                            .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
                            .withType(AdType.BANNER, component.bannerAdapter())
                    )
                }
            }

            override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String?) {
                cpuExecutor {
                    // The error's enum name and the message are joined with a colon. A null
                    // message appears as the text "null" after the colon.
                    listener.onFailure("${error.name}: $message")
                }
            }
        })
    }
}
