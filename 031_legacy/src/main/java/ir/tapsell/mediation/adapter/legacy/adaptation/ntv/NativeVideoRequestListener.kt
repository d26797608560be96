/*
 * Turns Tapsell native video request callbacks into calls on the mediation
 * AdNetworkRequestListener for one requestId. Each of the three failure callbacks reports
 * onFailure with a fixed or passed message. An available suggestion is stored in the provider's
 * adInfos before onSuccess is called.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.NativeAdapterBase
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdRequestListener

class NativeVideoRequestListener(
        private val listener: AdNetworkRequestListener,
        private val requestId: String,
        private val provider: NativeVideoProvider,
        private val zoneId: String
) : TapsellNativeVideoAdRequestListener {
    override fun onNoAdAvailable() {
        cpuExecutor {
            listener.onFailure(requestId, "No ad available", listOf())
        }
    }

    override fun onNoNetwork() {
        cpuExecutor {
            listener.onFailure(requestId, "No connection.", listOf())
        }
    }

    override fun onError(message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, listOf())
        }
    }

    override fun onAdAvailable(nativeVideoAdSuggestion: NativeVideoAdSuggestion) {
        cpuExecutor {
            // NativeAdInfo pairs zoneId with the suggestion. showNativeAd uses its info as the
            // suggestion passed to the loader.
            provider.adInfos[requestId] = NativeAdapterBase.NativeAdInfo(zoneId, nativeVideoAdSuggestion)
            listener.onSuccess(requestId, listOf())
        }
    }
}
