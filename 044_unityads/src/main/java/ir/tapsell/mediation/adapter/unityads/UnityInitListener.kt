/*
 * Turns the outcome of Unity SDK initialization into a call on the mediation initialization
 * listener, passing an adapter registry on success or an error string on failure.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class UnityInitListener(
    private val listener: AdNetworkInitializationListener,
    private val initializer: UnityAdsInitializer
) : IUnityAdsInitializationListener {

    override fun onInitializationComplete() = cpuExecutor {
        // The registry maps the rewarded, interstitial and banner types to adapters taken from the
        // initializer's component, each one added through withType.
        val rewardedRegistry = AdapterRegistry.for_(initializer.adNetwork)
            .withType(AdType.REWARDED, initializer.adapterComponent.rewardedAdapter())
        val registry = rewardedRegistry.withType(
            AdType.INTERSTITIAL,
            initializer.adapterComponent.interstitialAdapter()
        )
            .withType(AdType.BANNER, initializer.adapterComponent.bannerAdapter())
        listener.onSuccess(registry)
    }


    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError,
        message: String?,
    ) = cpuExecutor {
        // A null message is interpolated as the text null, so error E with no message gives "E:
        // null".
        listener.onFailure("${error.name}: $message")
    }
}
