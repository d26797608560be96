/*
 * Turns the SDK callbacks for one native ad request into mediation events, running each on the CPU
 * executor. A load stores the ad in the adapter's map under the request id and reports a fill
 * result for each network. Clicks and impressions go into the adapter's relays for that id, which
 * showAd subscribes to. Failures go straight to the request listener.
 */
package ir.tapsell.mediation.adapter.wortise

import com.google.android.gms.ads.nativead.NativeAd
import com.wortise.ads.AdError
import com.wortise.ads.natives.GoogleNativeAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.millis

class WortiseAdListener(private val adapter: WortiseNativeAdapter,
                        private val requestId: String,
                        private val listener: AdNetworkRequestListener) : GoogleNativeAd.Listener {
    override fun onNativeClicked(ad: GoogleNativeAd) {
        cpuExecutor {
            // The relay is keyed by request id, so showAd's subscription for the same id receives
            // the click.
            adapter.clickSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onNativeFailed(ad: GoogleNativeAd, error: AdError) {
        cpuExecutor {
            // The error name is the failure message, and the per-network fill list is empty.
            listener.onFailure(requestId, error.name, emptyList())
        }
    }

    override fun onNativeLoaded(ad: GoogleNativeAd, nativeAd: NativeAd) {
        cpuExecutor {
            adapter.nativeAds[requestId] = nativeAd
            val responseInfo = nativeAd.responseInfo
            if (responseInfo != null) {
                Tlog.trace("Wortise", "New native Ad was loaded successfully",
                    "MediationAdapterClassName" to responseInfo.mediationAdapterClassName
                )
                listener.onSuccess(requestId,
                    responseInfo.adapterResponses.map {
                        // adError is nullable, so toString gives the text "null" when the source
                        // had no error, and the checks below rely on that.
                        val error = it.adError.toString()
                        AdNetworkFillResponse(
                            adapterNetworkName = adapter.infoAdapter.resolver
                                .resolveAdNetworkName(it.adSourceName),
                            fillStatus = when {
                                // With no error, zero latency is read as never reached: latency 0
                                // gives UNREACHED, while latency 120 gives FILLED.
                                it.latencyMillis == 0L && error == "null" -> AdNetworkFillStatus.UNREACHED
                                error == "null" -> AdNetworkFillStatus.FILLED
                                else -> AdNetworkFillStatus.FAILED
                            },
                            latencyInMillis = millis(it.latencyMillis),
                            message = it.adError?.message
                        )
                    }
                )
            } else {
                // Without response info the load still counts as a success, just with no
                // per-network fill list.
                listener.onSuccess(requestId, emptyList())
            }
        }
    }

    override fun onNativeImpression(ad: GoogleNativeAd) {
        cpuExecutor {
            adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
        }
    }
}
