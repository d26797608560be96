/*
 * Loads Chartboost Helium rewarded ads and shows them for the mediation layer. requestNewAd builds
 * and loads one ad per mediation request id on the UI executor, then records it in rewardedAds on
 * the CPU executor. showAd looks the ad up by id, attaches the listener's callbacks to that id's
 * event streams, and only then shows it. An id must be stored by requestNewAd before showAd can
 * use it.
 */
package ir.tapsell.mediation.adapter.chartboost

import android.app.Activity
import android.content.Context

import com.chartboost.heliumsdk.ad.HeliumRewardedAd

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class ChartboostRewardedVideoAdapter(
    val context: Context,
    val infoAdapter: AdapterInfo,
) : RewardedVideoAdapter() {
    /**
     * Keyed by mediation request id and filled only by requestNewAd, after load() has been called
     * on the ad.
     */
    val rewardedAds = linkedMapOf<String, HeliumRewardedAd>()

    /**
     * These event streams are kept per ad id; showAd attaches the listener only to the streams for
     * the id being shown.
     */
    val clickSubjects = linkedMapOf<String, PublishSubject<Boolean>>()
    val closeSubjects = linkedMapOf<String, PublishSubject<Boolean>>()
    val failSubjects = linkedMapOf<String, PublishSubject<String>>()
    val impressionSubjects = linkedMapOf<String, PublishSubject<Boolean>>()
    val rewardSubjects = linkedMapOf<String, PublishSubject<Boolean>>()
    val paidSubjects = linkedMapOf<String, BehaviorRelay<AdRevenue>>()

    override fun requestNewAd(
        request: AdapterRequest.RewardedVideo,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // A separate ad is loaded for each mediation request id
        request.mediationRequestIds.forEach { adId ->
            uiExecutor {
                // When activity is null, the ad is built with the adapter's context. The bridge
                // receives the listener, the id and this adapter.
                val ad = HeliumRewardedAd(
                    activity ?: context,
                    request.zoneId,
                    FullscreenAdListenerBridge(listener, adId, this)
                )
                ad.load()
                // The ad is stored only after load() is called. Until this step runs, showAd with
                // this id throws AdNotFoundException.
                cpuExecutor {
                    rewardedAds[adId] = ad
                }
            }
        }
    }

    override fun showAd(
        id: String,
        showOptions: AdOptions.RewardedVideo?,
        activity: Activity,
        listener: AdapterAdStateListener.RewardedVideo
    ) {
        // An unknown id, or one whose ad has not been stored yet, throws instead of showing.
        val ad = rewardedAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Chartboost,
            type,
            id
        )

        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }

        // Closing always reports the UNKNOWN completion state, and the emitted value is ignored.
        closeSubjects.fetchOrCreate(id).justDo {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }

        failSubjects.fetchOrCreate(id).justDo {
            listener.onAdFailed(it)
        }

        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }

        rewardSubjects.fetchOrCreate(id).justDo {
            listener.onRewarded()
        }

        paidSubjects.fetchOrCreate(id).justDo {
            listener.onPaidEvent(it)
        }

        // The ad is shown last, after every callback is attached, so events raised while it shows
        // reach the listener.
        uiExecutor {
            ad.show()
        }
    }

}
