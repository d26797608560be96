/*
 * Turns Liftoff rewarded-ad SDK callbacks for one placement id into mediation events. On a
 * successful load, the ad is stored in the adapter's ads map under that id and then reported to
 * the request listener. Show-time events such as click, end, impression, play failure and reward
 * are pushed into the adapter's per-id relays, created on first use, where a show subscriber can
 * receive them. Most callbacks hop to cpuExecutor, but onAdRewarded publishes on the thread that
 * calls it.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class LiftoffRewardedListener(
    private val adapter: LiftoffRewardedAdapter,
    private val placementId: String,
    private val listener: AdNetworkRequestListener,
    private val rewardedRequest: AdapterRequest.Rewarded
) : RewardedAdListener {

    override fun onAdClicked(baseAd: BaseAd) {
        cpuExecutor {
            adapter.clickSubjects
                .fetchOrCreate(placementId)
                .accept(true)
        }
    }

    /**
     * The end of playback is reported as a close.
     */
    override fun onAdEnd(baseAd: BaseAd) {
        cpuExecutor {
            adapter.closeSubjects
                .fetchOrCreate(placementId)
                .accept(true)
        }
    }

    /**
     * Load failures go to the request listener; play failures go to the show listener.
     */
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor {
            listener.onFailure(
                placementId,
                adError.errorMessage,
                emptyList()
            )
        }
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        cpuExecutor {
            adapter.failureSubjects
                .fetchOrCreate(placementId)
                .accept(adError.errorMessage)
        }
    }

    override fun onAdImpression(baseAd: BaseAd) {
        cpuExecutor {
            adapter
                .impressionSubjects
                .fetchOrCreate(placementId)
                .accept(true)
        }
    }

    /**
     * Leaving the app is only logged with the request's zoneId; nothing reaches any listener.
     */
    override fun onAdLeftApplication(baseAd: BaseAd) {
        cpuExecutor {
            Tlog.trace(
                "Liftoff",
                "${adapter.type} ad has left the application",
                "ZoneId" to rewardedRequest.zoneId
            )
        }
    }

    /**
     * The cast throws for any BaseAd that is not a RewardedAd, and storing the ad before onSuccess
     * lets it be found by id as soon as success is reported.
     */
    override fun onAdLoaded(baseAd: BaseAd) {
        cpuExecutor {
            adapter.ads[placementId] = baseAd as RewardedAd

            listener.onSuccess(placementId, emptyList())
        }
    }

    override fun onAdRewarded(baseAd: BaseAd) {
        adapter
            .rewardSubjects
            .fetchOrCreate(placementId)
            .accept(true)
    }

    /**
     * Playback start is ignored; impressions arrive through onAdImpression instead.
     */
    override fun onAdStart(baseAd: BaseAd) {}
}
