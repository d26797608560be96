/*
 * Receives banner SDK callbacks for one request id and turns them into adapter state. A load
 * success stores the BannerAd in the adapter's bannerAds map and then reports success. A load
 * failure goes to the request listener with the SDK's error message and an empty list. Clicks,
 * impressions and play failures are pushed onto the adapter's relays keyed by that same id, and
 * every non-empty callback hands its work to cpuExecutor rather than acting on the calling thread.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BannerAd
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class BannerAdListenerImpl(
    private val adapter: LiftoffBannerAdapter,
    private val requestId: String,
    private val requestListener: AdNetworkRequestListener,
    private val bannerRequest: AdapterRequest.Banner,
) : BannerAdListener {

    override fun onAdClicked(baseAd: BaseAd) {
        cpuExecutor {
            adapter.clickSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdEnd(baseAd: BaseAd) {
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor {
            requestListener.onFailure(requestId, adError.errorMessage, emptyList())
        }
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor {
            adapter.failureSubjects.fetchOrCreate(requestId).accept(adError.errorMessage)
        }
    }

    override fun onAdImpression(baseAd: BaseAd) {
        cpuExecutor {
            adapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        cpuExecutor {
            Tlog.trace(
                LiftoffLogTags.tag,
                "${adapter.type} ad has left the application",
                "ZoneId" to bannerRequest.getZoneId()
            )
        }
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        cpuExecutor {
            // Storing the ad before onSuccess means it is already in bannerAds under requestId
            // when the request listener learns of success.
            adapter.bannerAds[requestId] = baseAd as BannerAd
            requestListener.onSuccess(requestId, emptyList())
        }
    }

    override fun onAdStart(baseAd: BaseAd) {
    }
}
