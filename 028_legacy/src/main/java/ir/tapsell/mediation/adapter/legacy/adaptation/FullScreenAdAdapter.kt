/*
 * Adapts the legacy Tapsell SDK's full-screen ads to the mediation request and show listeners.
 * requestAd calls Tapsell.requestAd on the UI executor. When an ad is available, the callback
 * stores its zone and SDK ad id under the mediation request id on the CPU executor, then reports
 * success. showAd looks up that entry by the same id and passes it to Tapsell.showAd, turning the
 * open and close events into impression and close. A successful request must therefore come before
 * showAd for an id, or showAd throws AdNotFoundException.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.TapsellAdShowListener
import ir.tapsell.sdk.TapsellShowOptions

class FullScreenAdAdapter(
    private val type: AdType
) {

    /**
     * Maps each mediation request id to the pair needed to show it; entries are written only in
     * onAdAvailable and read in showAd.
     */
    private val loadedAds = mutableMapOf<String, FullScreenAdInfo>()

    fun requestAd(
        context: Context,
        mediationRequestId: String,
        zoneId: String,
        listener: AdNetworkRequestListener
    ) {
        uiExecutor {
            Tapsell.requestAd(
                context,
                zoneId,
                TapsellAdRequestOptions(),
                requestForAdCallback(mediationRequestId, zoneId, listener)
            )
        }
    }

    fun showAd(
        activity: Activity,
        id: String,
        listener: AdapterAdStateListener.ClosableAdStateListener
    ) {
        // The lookup runs on the caller's thread before any UI work, so an unknown id throws
        // straight to the caller rather than inside the executor.
        val adInfo = loadedAds[id] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id)
        uiExecutor {
            Tapsell.showAd(
                activity,
                adInfo.zoneId,
                adInfo.adId,
                TapsellShowOptions(),
                showAdCallback(listener)
            )
        }
    }

    private fun requestForAdCallback(
        requestId: String,
        zoneId: String,
        requestListener: AdNetworkRequestListener
    ) =
        object : TapsellAdRequestListener() {
            override fun onAdAvailable(adId: String) {
                cpuExecutor {
                    // The entry is stored before onSuccess so that a show started from the success
                    // callback finds it.
                    loadedAds[requestId] = FullScreenAdInfo(zoneId, adId)
                    requestListener.onSuccess(requestId, emptyList())
                }
            }

            override fun onError(message: String) {
                cpuExecutor {
                    // The SDK's message is passed through unchanged with an empty list, the same
                    // shape as the success call.
                    requestListener.onFailure(requestId, message, emptyList())
                }
            }
        }

    private fun showAdCallback(listener: AdapterAdStateListener.ClosableAdStateListener) =
        object : TapsellAdShowListener() {
            override fun onOpened() {
                listener.onAdImpression()
            }

            override fun onClosed() {
                // onClosed receives no arguments, so no completion outcome is available to report
                // and the state is always UNKNOWN.
                listener.onAdClosed(AdShowCompletionState.UNKNOWN)
            }
        }

    data class FullScreenAdInfo(
        val zoneId: String,
        val adId: String
    )
}
