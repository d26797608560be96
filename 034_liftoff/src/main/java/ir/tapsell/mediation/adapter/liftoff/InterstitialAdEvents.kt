/*
 * Receives Vungle interstitial callbacks for one mediation request id and turns each into an
 * action object run on cpuExecutor. A successful load goes to StoreInterstitialAction, and
 * failures to load or play go to the request listener. Clicks, impressions and ad end go to the
 * adapter-level notify actions for that id.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

import ir.tapsell.mediation.core.internal.cpuExecutor

internal class InterstitialAdEvents(private val adapter: LiftoffInterstitialAdapter,
                                    private val mediationRequestId: String,
                                    private val requestListener: AdNetworkRequestListener,
                                    private val request: AdapterRequest.Interstitial) : InterstitialAdListener {
    override fun onAdClicked(baseAd: BaseAd) {
        cpuExecutor(NotifyClickAction(adapter, mediationRequestId))
    }

    override fun onAdEnd(baseAd: BaseAd) {
        cpuExecutor(NotifyCloseAction(adapter, mediationRequestId))
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor(LoadFailedNotifier(requestListener, mediationRequestId, adError))
    }

    /**
     * Play failures are sent to the request listener through their own notifier class, not to the
     * listener given when the ad is shown.
     */
    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor(LoadFailedNotifierAlt(requestListener, mediationRequestId, adError))
    }

    override fun onAdImpression(baseAd: BaseAd) {
        cpuExecutor(NotifyImpressionAction(adapter, mediationRequestId))
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        cpuExecutor(LeftApplicationAction(request))
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        cpuExecutor(StoreInterstitialAction(adapter, mediationRequestId, baseAd, requestListener))
    }

    /**
     * Ad start triggers nothing; impression and close come from onAdImpression and onAdEnd.
     */
    override fun onAdStart(baseAd: BaseAd) {
    }
}
