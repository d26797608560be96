/*
 * Loads and shows Liftoff rewarded ads through the Vungle SDK for the mediation layer.
 * requestNewAd builds one RewardedAd per mediation request id and starts loading it on the UI
 * executor, with a LiftoffRewardedListener that holds this adapter, the id and the request
 * listener. showAd needs an entry for the id in ads, links that id's relays to the show listener,
 * and plays the ad on the UI executor.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class LiftoffRewardedAdapter(val context: Context) : RewardedAdapter() {

    /**
     * Keyed by mediation request id. showAd removes the entry it uses, so a second show of the
     * same id throws AdNotFoundException.
     */
    val ads = mutableMapOf<String, RewardedAd>()
    /**
     * These maps hold one relay per mediation request id, and showAd reads each of them.
     */
    val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val closeSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val rewardSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val failureSubjects = mutableMapOf<String, BehaviorRelay<String>>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each id gets its own ad and listener. An empty id list loads nothing.
        request.mediationRequestIds.forEach {
            uiExecutor {
                val ad = RewardedAd(
                    activity ?: context,
                    request.zoneId,
                    AdConfig().apply {
                        setBackButtonImmediatelyEnabled(false)
                    })
                // The listener gets this adapter, so it can reach the maps above for its id.
                ad.adListener = LiftoffRewardedListener(this, it, listener, request)
                ad.load()
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // The ad is taken out before any checks. If it cannot play, it is still gone from the map.
        val ad = ads.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Liftoff,
            type,
            id
        )

        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }

        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }

        closeSubjects.fetchOrCreate(id).justDo {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }

        failureSubjects.fetchOrCreate(id).justDo {
            listener.onAdFailed(it)
        }

        rewardSubjects.fetchOrCreate(id).justDo {
            // The reward is forwarded only when the adapter's type is AdType.REWARDED.
            if (type == AdType.REWARDED) {
                (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
            }
        }

        uiExecutor {
            // If the ad cannot play, the show listener gets a failure instead of an exception.
            if (ad.canPlayAd()) {
                ad.play()
            } else {
                listener.onAdFailed("Ad is not ready.")
            }
        }
    }
}
