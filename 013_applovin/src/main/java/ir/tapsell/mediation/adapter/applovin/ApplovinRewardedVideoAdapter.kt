/*
 * Loads and shows AppLovin MAX rewarded video ads. Loading requires an activity; without one,
 * every mediation request id fails at once. Otherwise each id gets, on the UI thread, a
 * MaxRewardedAd with a RewardedAdLoadListener and a load call. showAd needs an entry in
 * rewardedAds for the id. It replaces the listeners with show and revenue listeners, then shows
 * the ad.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity

import com.applovin.mediation.ads.MaxRewardedAd

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

import kotlin.collections.emptyList

internal class ApplovinRewardedVideoAdapter(
    val infoAdapter: ApplovinInfoAdapter
) : RewardedVideoAdapter() {
    /**
     * Rewarded ads keyed by id; showAd looks up entries here.
     */
    val rewardedAds = mutableMapOf<String, MaxRewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.RewardedVideo,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each requested id gets its own failure with an empty list, and no load is attempted.
        if (activity == null) {
            request.mediationRequestIds.forEach { adRequestId ->
                listener.onFailure(
                    adRequestId,
                    "Activity instance is needed for loading $type ads.",
                    emptyList()
                )
            }
            return
        }
        // Each id's setup and load is queued separately on the UI executor.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                val ad = MaxRewardedAd.getInstance(request.zoneId, activity)
                Tlog.trace("Applovin", "Setting listener")
                ad.setListener(
                    RewardedAdLoadListener(
                        this,
                        requestId,
                        ad,
                        listener
                    )
                )
                Tlog.trace("Applovin", "Loading")
                ad.loadAd()
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.RewardedVideo?,
        activity: Activity,
        listener: AdapterAdStateListener.RewardedVideo
    ) {
        // The lookup happens before anything is queued, so a missing id throws on the caller's
        // thread.
        val ad: MaxRewardedAd =
            rewardedAds[id] ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id)
        uiExecutor {
            // The show listener replaces the load listener set in requestNewAd, so display
            // callbacks reach the show-side listener.
            ad.setListener(RewardedAdShowListener(this, id, listener))
            ad.setRevenueListener(RevenueListener(listener))
            ad.showAd()
        }
    }
}
