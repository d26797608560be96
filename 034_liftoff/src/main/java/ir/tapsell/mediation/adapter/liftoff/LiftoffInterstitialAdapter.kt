/*
 * Loads and shows Liftoff interstitial ads. requestNewAd creates one InterstitialAd per mediation
 * request id on the UI thread and attaches an InterstitialAdEvents listener for its callbacks.
 * showAd finds the stored ad by id, subscribes the caller's listener to that id's click,
 * impression and close subjects, then plays the ad on the UI thread.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context

import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.PublishSubject
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class LiftoffInterstitialAdapter(private val context: Context) : InterstitialAdapter() {

    /**
     * Ads keyed by mediation request id; showAd throws AdNotFoundException when the id has no
     * entry.
     */
    private val interstitialAds: MutableMap<String, InterstitialAd> = mutableMapOf()
    /**
     * Per-id subjects that relay click, impression and close events to the listener given to
     * showAd.
     */
    private val clickSubjects = mutableMapOf<String, PublishSubject<Boolean>>()
    private val impressionSubjects = mutableMapOf<String, PublishSubject<Boolean>>()
    private val closeSubjects = mutableMapOf<String, PublishSubject<Boolean>>()

    override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) {
        // Each id gets its own ad instance and listener, so two ids load two separate ads for the
        // same zone, and an empty list loads nothing.
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // Uses the adapter's context when no activity is given.
                val interstitialAd = InterstitialAd(activity ?: context, request.zoneId, AdConfig().apply {
                    backButtonImmediatelyEnabled = false
                })
                interstitialAd.adListener = InterstitialAdEvents(this, mediationRequestId, listener, request)
                interstitialAd.load()
            }
        }
    }

    override fun showAd(id: String, interstitial: AdOptions.Interstitial?, activity: Activity,
                        listener: AdapterAdStateListener.Interstitial) {
        val interstitialAd = interstitialAds[id]
        if (interstitialAd == null) {
            throw AdNotFoundException(AdNetwork.Name.Liftoff, type, id)
        }
        // The subscriptions are made before play is posted, so the listener is already in place
        // when playback events arrive.
        clickSubjects.fetchOrCreate(id).justDo { listener.onAdClicked() }
        impressionSubjects.fetchOrCreate(id).justDo { listener.onAdImpression() }
        // Close is always reported with UNKNOWN completion state.
        closeSubjects.fetchOrCreate(id).justDo { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
        uiExecutor {
            // Readiness is checked again at play time; an ad that is stored but not playable
            // reports a failure to the show listener instead of throwing.
            if (interstitialAd.canPlayAd()) interstitialAd.play() else listener.onAdFailed("Ad is not ready.")
        }
    }
}
