/*
 * Starts the Unity Ads SDK with the key from the network config and reports the outcome to the
 * mediation listener once the SDK calls back. On success it registers the component's
 * rewarded-video, interstitial and banner adapters under the UnityAds network name. On failure it
 * passes a text description of the error. Both callbacks move their work onto cpuExecutor before
 * touching the listener.
 */
package ir.tapsell.mediation.adapter.unityads

import android.content.Context
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent

class UnityAdsInitializer : AdapterInitializer<UnityAdsComponent>() {
    override val adNetwork = AdNetwork.Name.UnityAds
    override val componentType = UnityAdsComponent::class.java

    /**
     * Every build returns a fresh UnityAdsComponentsImpl, but the adapters it gives out are still
     * the shared instances held by the providers.
     */
    override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): UnityAdsComponent =
        UnityAdsComponentsImpl()

    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        UnityAds.initialize(context, config.key, InitializationListener(listener, this))
    }

    class InitializationListener(
        private val listener: AdNetworkInitializationListener,
        private val initializer: UnityAdsInitializer
    ) : IUnityAdsInitializationListener {
        override fun onInitializationComplete() {
            cpuExecutor {
                listener.onSuccess(
                    AdapterRegistry.for_(initializer.adNetwork)
                        .withType(AdType.REWARDED_VIDEO, initializer.component.getRewardedVideoAdapter())
                        .withType(AdType.INTERSTITIAL, initializer.component.getInterstitialAdapter())
                        .withType(AdType.BANNER, initializer.component.getBanner())
                )
            }
        }

        override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String?) {
            cpuExecutor {
                // A null message is rendered by the string template as the text null, so the
                // result reads as the error's enum name, a colon, then null.
                listener.onFailure("${error.name}: $message")
            }
        }
    }
}
