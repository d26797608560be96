package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd
import ir.tapsell.internal.uiExecutor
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
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class LiftoffRewardedAdapter(val context: Context) : RewardedAdapter() {

    val ads = mutableMapOf<String, RewardedAd>()
    val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val closeSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val rewardSubjects = mutableMapOf<String, PublishRelay<Boolean>>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation request id gets its own ad load and its own listener, all run on the UI
        // thread.
        request.mediationRequestIds.forEach {
            uiExecutor {
                val ad = RewardedAd(
                    activity ?: context,
                    request.zoneId,
                    AdConfig().apply {
                        // The back button is not enabled as soon as playback starts.
                        setBackButtonImmediatelyEnabled(false)
                    })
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
        // An unknown id throws before any event subscription is made.
        val ad = ads[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Liftoff,
            type,
            id
        )

        // Subscribed before play() so events from playback reach this listener.
        fetchOrCreate(impressionSubjects, id).justDo {
            listener.onAdImpression()
        }

        fetchOrCreate(clickSubjects, id).justDo {
            listener.onAdClicked()
        }

        fetchOrCreate(closeSubjects, id).justDo {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }

        // A finished rewarded ad reports closing first, then the reward
        fetchOrCreate(rewardSubjects, id).justDo {
            // The reward path reports a close too, with an UNKNOWN completion state.
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
            if (type == AdType.REWARDED) {
                (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
            }
        }

        uiExecutor {
            // Readiness is checked at show time. An ad that cannot play is reported through
            // onAdFailed, not thrown.
            if (ad.canPlayAd()) {
                ad.play()
            } else {
                listener.onAdFailed("Ad is not ready.")
            }
        }
    }
}
