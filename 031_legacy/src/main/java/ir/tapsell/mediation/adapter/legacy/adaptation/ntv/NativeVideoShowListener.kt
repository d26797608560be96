/*
 * Reports the result of loading a native video ad for display. Failures go to the native ad state
 * listener through cpuExecutor. A filled ad is attached to the dummy container and then signalled
 * through onShown.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.view.ViewGroup
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

class NativeVideoShowListener(
        private val listener: AdapterAdStateListener.Native,
        private val dummyContainer: ViewGroup,
        private val onShown: () -> Unit
) : TapsellNativeVideoAdLoadListener {
    override fun onNoAdAvailable() {
        cpuExecutor {
            listener.onAdFailed("No ad available")
        }
    }

    override fun onNoNetwork() {
        cpuExecutor {
            listener.onAdFailed("No connection.")
        }
    }

    override fun onError(message: String) {
        cpuExecutor {
            listener.onAdFailed(message)
        }
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) {
        tapsellNativeVideoAd.apply {
            // Attaching first puts the video view inside the container that renderNativeAd
            // searches for DummyIds.videoId. This callback calls onShown directly, not through
            // cpuExecutor.
            addToParentView(dummyContainer)
            onShown()
        }

    }

}
