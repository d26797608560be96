/*
 * Starts the Unity Ads SDK with the configured key and, once the SDK reports back, tells the
 * mediator whether the network can be used. On success it builds an AdapterRegistry that holds the
 * rewarded, interstitial and banner adapters from the component, so those adapters are handed over
 * only after Unity finishes initializing. Both outcomes are forwarded on the CPU executor, not on
 * the thread Unity calls back on.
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

class UnityAdsInitializer : AdapterInitializer<UnityAdsAdapter>() {

    override val adNetwork: AdNetwork.Name = AdNetwork.Name.UnityAds
    override val componentType = UnityAdsAdapter::class.java

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): UnityAdsAdapter {
        // The core and mediator components are not used; each call builds a new implementation.
        return UnityAdsComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        UnityAds.initialize(context, config.key, initializationListener(listener))
    }

    private fun initializationListener(listener: AdNetworkInitializationListener) =
        InitializationListener(listener, this)

    private class InitializationListener(
        private val listener: AdNetworkInitializationListener,
        private val initializer: UnityAdsInitializer
    ) : IUnityAdsInitializationListener {
        override fun onInitializationComplete() {
            cpuExecutor {
                listener.onSuccess(
                    AdapterRegistry.for_(initializer.adNetwork)
                        .withType(AdType.REWARDED, initializer.component.rewardedAdapter())
                        .withType(AdType.INTERSTITIAL, initializer.component.interstitialAdapter())
                        .withType(AdType.BANNER, initializer.component.bannerAdapter())
                )
            }
        }

        override fun onInitializationFailed(
            error: UnityAds.UnityAdsInitializationError,
            message: String?
        ) {
            // The failure text joins the error name and the message, so INTERNAL_ERROR with a null
            // message becomes "INTERNAL_ERROR: null".
            cpuExecutor { listener.onFailure("${error.name}: $message") }
        }
    }
}
