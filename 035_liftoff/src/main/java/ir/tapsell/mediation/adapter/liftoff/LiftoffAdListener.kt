/*
 * Receives the Liftoff SDK callbacks for one native ad request and passes them, on the CPU
 * executor, to the adapter's per-request maps and to the mediation request listener, all keyed by
 * mediationRequestId. A successful load stores the ad in the adapter and then reports success.
 * Impressions, clicks and play failures are pushed into relays that showAd later subscribes to.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

class LiftoffAdListener(
    private val adapter: LiftoffNativeAdapter,
    private val mediationRequestId: String,
    private val requestListener: AdNetworkRequestListener,
    private val adapterRequest: AdapterRequest.Native,
) : BannerAdListener {
    override fun onAdStart(baseAd: BaseAd) = Unit

    override fun onAdImpression(baseAd: BaseAd) = cpuExecutor { adapter.impressionCallbacks.fetchOrCreate(mediationRequestId).accept(true) }

    override fun onAdEnd(baseAd: BaseAd) = Unit

    override fun onAdClicked(baseAd: BaseAd) = cpuExecutor { adapter.clickCallbacks.fetchOrCreate(mediationRequestId).accept(true) }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        cpuExecutor { Tlog.trace("Liftoff", "${adapter.type} ad has left the application", "ZoneId" to adapterRequest.zoneId) }
    }

    /**
     * Load failures go to the request listener, while play failures below go to the error relay
     * that showAd subscribes to.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) = cpuExecutor { requestListener.onFailure(mediationRequestId, adError.errorMessage, emptyList()) }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) = cpuExecutor { adapter.errorCallbacks.fetchOrCreate(mediationRequestId).accept(adError.errorMessage) }

    override fun onAdLoaded(baseAd: BaseAd) {
        cpuExecutor {
            // The cast holds because requestNewAd attaches this listener only to NativeAd
            // instances. The ad is stored before onSuccess, so a show that follows success finds
            // it in ads.
            adapter.ads[mediationRequestId] = baseAd as NativeAd
            requestListener.onSuccess(mediationRequestId, emptyList())
        }
    }
}
