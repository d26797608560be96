/*
 * Turns the Mintegral SDK's init result into a mediation listener call. Success builds an adapter
 * registry for rewarded video, interstitial, banner and, on native Android, native ads. Failure
 * passes the message on, and both paths run on the CPU executor.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.SDKInitStatusListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.isAndroidNative

internal class MintegralInitCallback(
    private val listener: AdNetworkInitializationListener,
    private val initializer: MintegralInitializer
) : SDKInitStatusListener {
    override fun onInitSuccess() {
        cpuExecutor {
            var registry = AdapterRegistry.for_(initializer.adNetwork)
                .withType(AdType.REWARDED_VIDEO, initializer.component.rewardedVideoAdapter())
                .withType(AdType.INTERSTITIAL, initializer.component.interstitialAdapter())
                .withType(AdType.BANNER, initializer.component.bannerAdapter())
            // Native ads are only registered when running on the Android native platform
            if (isAndroidNative()) {
                // The result of withType is assigned back so that the native entry reaches the
                // registry passed to onSuccess.
                registry = registry.withType(AdType.NATIVE, initializer.component.nativeAdapter())
            }
            listener.onSuccess(registry)
        }
    }

    override fun onInitFail(message: String) {
        cpuExecutor {
            // The SDK's failure message is forwarded unchanged.
            listener.onFailure(message)
        }
    }
}
