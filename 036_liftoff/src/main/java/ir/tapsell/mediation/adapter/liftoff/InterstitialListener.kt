/*
 * Forwards Liftoff SDK interstitial callbacks for one zone, each run through cpuExecutor. Load
 * results reach the request listener given at construction. End, click, impression and
 * play-failure events go into the adapter's per-zone relays closes, clicks, impressions and
 * failures. A loaded InterstitialAd is kept in ads under zoneId.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class InterstitialListener(
    private val adapter: LiftoffInterstitialAdapter,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
    private val interstitialRequest: AdapterRequest.Interstitial
) : InterstitialAdListener {

    /**
     * Unlike the banner listener, this one reports ad end, as a close for the zone.
     */
    override fun onAdEnd(baseAd: BaseAd) = cpuExecutor {
        adapter.closes.fetchOrCreate(zoneId).accept(true)
    }

    override fun onAdClicked(baseAd: BaseAd) = cpuExecutor {
        adapter.clicks.fetchOrCreate(zoneId).accept(true)
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) = cpuExecutor {
        listener.onFailure(zoneId, adError.errorMessage, emptyList())
    }

    /**
     * As with banners, play failures go to the show listener through the zone's failure relay.
     */
    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) = cpuExecutor {
        adapter.failures.fetchOrCreate(zoneId).accept(adError.errorMessage)
    }

    override fun onAdImpression(baseAd: BaseAd) = cpuExecutor {
        adapter.impressions.fetchOrCreate(zoneId).accept(true)
    }

    override fun onAdLeftApplication(baseAd: BaseAd) = cpuExecutor {
        Tlog.trace(
            "Liftoff",
            "Interstitial ad has left the application",
            "ZoneId" to interstitialRequest.zoneId
        )
    }

    override fun onAdLoaded(baseAd: BaseAd) = cpuExecutor {
        // The ad is stored before onSuccess so it is already in the map when the listener is told;
        // the cast throws if the SDK passes another BaseAd type.
        adapter.ads[zoneId] = baseAd as InterstitialAd
        listener.onSuccess(zoneId, emptyList())
    }

    /**
     * Start is not forwarded.
     */
    override fun onAdStart(baseAd: BaseAd) {
    }
}
