/*
 * Forwards Liftoff SDK banner callbacks for one zone, each run through cpuExecutor. Load results
 * reach the request listener, while clicks, impressions and play failures go into the adapter's
 * per-zone subjects. A loaded BannerAd is kept in bannerAds under zoneId.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

class BannerListener internal constructor(
    private val adapter: LiftoffBannerAdapter,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
    private val bannerRequest: AdapterRequest.Banner
) : BannerAdListener {

    override fun onAdEnd(baseAd: BaseAd) {
    }

    override fun onAdClicked(baseAd: BaseAd) = cpuExecutor {
        adapter.clickSubjects.fetchOrCreate(zoneId).accept(true)
    }

    /**
     * Load failures pass only the SDK message and an empty list to the request listener, not to a
     * subject.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) = cpuExecutor {
        listener.onFailure(zoneId, adError.errorMessage, emptyList())
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) = cpuExecutor {
        adapter.failureSubjects.fetchOrCreate(zoneId).accept(adError.errorMessage)
    }

    override fun onAdImpression(baseAd: BaseAd) = cpuExecutor {
        adapter.impressionSubjects.fetchOrCreate(zoneId).accept(true)
    }

    override fun onAdLeftApplication(baseAd: BaseAd) = cpuExecutor {
        Tlog.trace(
            "Liftoff",
            "${adapter.type} ad has left the application",
            "ZoneId" to bannerRequest.zoneId
        )
    }

    override fun onAdLoaded(baseAd: BaseAd) = cpuExecutor {
        // The ad is stored before onSuccess so the map already holds it when the listener hears of
        // it; the cast throws if another BaseAd type arrives.
        adapter.bannerAds[zoneId] = baseAd as BannerAd
        listener.onSuccess(zoneId, emptyList())
    }

    override fun onAdStart(baseAd: BaseAd) {

    }
}
