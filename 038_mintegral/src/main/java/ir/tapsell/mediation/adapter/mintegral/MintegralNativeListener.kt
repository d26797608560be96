/*
 * Receives the native ad SDK's load callbacks for one request key and reports the outcome to the
 * mediation request listener. On a successful load, the first campaign is wrapped with its handler
 * and stored in the adapter's ads map under the key before success is reported, so the ad is
 * already in place when the listener reacts.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.NativeListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class MintegralNativeListener(
        private val listener: AdNetworkRequestListener,
        private val key: String,
        private val store: MintegralNativeAdapter,
        private val handler: MBNativeHandler
) : NativeListener.NativeAdListener {

    override fun onAdLoaded(provided: MutableList<Campaign>?, value: Int) {
        cpuExecutor {
            // Only the first campaign is kept. A null or empty list is treated as a failure.
            val campaign = provided?.firstOrNull()
            if (campaign != null) {
                store.ads[key] = MintegralNativeAdapter.MintegralNativeAd(handler, campaign)
                listener.onSuccess(key, emptyList())
            } else {
                listener.onFailure(key, "No campaigns were provided.", emptyList())
            }
        }
    }

    override fun onAdClick(campaign: Campaign) {
        // Do nothing
    }

    override fun onAdFramesLoaded(frames: MutableList<Frame>) {
        // Do nothing
    }

    override fun onLoggingImpression(value: Int) {
        // Do nothing
    }

    override fun onAdLoadError(message: String) {
        cpuExecutor {
            listener.onFailure(key, message, emptyList())
        }
    }
}
