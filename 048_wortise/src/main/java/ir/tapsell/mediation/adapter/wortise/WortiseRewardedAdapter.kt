/*
 * Loads Wortise rewarded ads and later shows one by id, forwarding its events to a show listener.
 * requestNewAd builds one RewardedAd per mediation request id on the UI executor. Each gets a
 * WortiseRewardedListener that holds this adapter, so that listener can reach the internal maps.
 * showAd takes the ad out of ads and wires the relays for its id to the listener before showing
 * it.
 */
package ir.tapsell.mediation.adapter.wortise

import android.app.Activity
import android.content.Context

import com.wortise.ads.rewarded.RewardedAd

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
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

import java.util.LinkedHashMap

internal class WortiseRewardedAdapter(private val context: Context) : RewardedAdapter() {

    /**
     * Loaded ads by id; nothing in this class adds entries, and showAd removes the one it shows,
     * so an id shows at most once.
     */
    internal val ads = LinkedHashMap<String, RewardedAd>()

    /**
     * Per-id relays for click, impression, close and reward events; showAd attaches listener
     * callbacks to those for its id.
     */
    internal val clickSubjects = LinkedHashMap<String, BehaviorRelay<Boolean>>()
    internal val impressionSubjects = LinkedHashMap<String, BehaviorRelay<Boolean>>()
    internal val closeSubjects = LinkedHashMap<String, BehaviorRelay<Boolean>>()
    internal val rewardSubjects = LinkedHashMap<String, BehaviorRelay<Boolean>>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // With no activity, the ad is built with the adapter's context.
                RewardedAd(activity ?: context, request.zoneId).apply {
                    setListener(WortiseRewardedListener(this@WortiseRewardedAdapter, mediationRequestId, listener))
                    loadAd()
                }
            }
        }
    }

    override fun showAd(
        id: String,
        rewardedOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        val myAd = ads.remove(id)
        // An unknown or already-shown id throws here, before any relay is touched.
        myAd ?: throw AdNotFoundException(AdNetwork.Name.Wortise, AdType.REWARDED, id)
        // Forward the ad's events for this request to the listener
        clickSubjects.fetchOrCreate(id).justDo { listener.onAdClicked() }
        impressionSubjects.fetchOrCreate(id).justDo { listener.onAdImpression() }
        // Close is reported as UNKNOWN whatever way the ad was closed.
        closeSubjects.fetchOrCreate(id).justDo { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
        rewardSubjects.fetchOrCreate(id).justDo { listener.onRewarded() }
        // Relays are wired before this so the listener is attached by the time the ad runs on the
        // UI executor.
        uiExecutor { myAd.showAd() }
    }

}
