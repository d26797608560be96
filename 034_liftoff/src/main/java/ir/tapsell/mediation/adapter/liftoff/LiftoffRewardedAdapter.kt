/*
 * Loads and shows rewarded ads through the Vungle SDK, with one ad object per mediation request
 * id. requestNewAd builds and loads an ad for each id and binds a RewardedAdListenerImpl to that
 * id. The listener's callbacks then push events onto the relay maps below, keyed by the same id.
 * showAd needs the loaded ad to be in rewardedAds already; it subscribes the show listener to each
 * relay for that id and only then plays the ad.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context

import com.jakewharton.rxrelay3.PublishRelay
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

class LiftoffRewardedAdapter(private val context: Context) : RewardedAdapter() {

    /**
     * All these maps are keyed by mediation request id, and each relay carries one kind of event
     * from load or play time to the show listener wired up in showAd.
     */
    val rewardedAds = mutableMapOf<String, RewardedAd>()
    val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val closeSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val rewardSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val failureSubjects = mutableMapOf<String, PublishRelay<String>>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                val zoneId = request.getZoneId()
                val rewardedAd = RewardedAd(
                    activity ?: context,
                    zoneId,
                    AdConfig().apply {
                        backButtonImmediatelyEnabled = false
                    }
                ).apply {
                    adListener = RewardedAdListenerImpl(
                        this@LiftoffRewardedAdapter,
                        requestId,
                        listener,
                        request
                    )
                }
                rewardedAd.load()
            }

        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        val rewardedAd = rewardedAds[id]
            ?: throw AdNotFoundException(AdNetwork.Name.Liftoff, type, id)
        rewardSubjects.fetchOrCreate(id).justDo {
            if (type == AdType.REWARDED) {
                listener.onRewarded()
            }
        }
        closeSubjects.fetchOrCreate(id).justDo {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }
        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        failureSubjects.fetchOrCreate(id).justDo {
            listener.onAdFailed(it)
        }
        // The relays are hooked up first so that events raised during play reach the listener, and
        // an ad that is not ready reports a failure instead of playing.
        uiExecutor {
            if (rewardedAd.canPlayAd()) {
                rewardedAd.play()
            } else {
                listener.onAdFailed("Ad is not ready.")
            }
        }
    }

}
