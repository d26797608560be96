/*
 * Loads and shows Liftoff interstitial ads for the mediation layer. requestNewAd creates one SDK
 * ad per mediation request id on the UI thread and attaches an InterstitialListener keyed by that
 * id. showAd takes the ad stored under an id out of ads and subscribes the caller's listener to
 * the per-id event relays. It then plays the ad on the UI thread. An ad must already be in ads
 * under the id before showAd is called, or it throws.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import com.vungle.ads.AdConfig
import com.vungle.ads.InterstitialAd
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class LiftoffInterstitialAdapter(
    val context: Context
) : InterstitialAdapter() {

    /**
     * Ads ready to show, keyed by request id; showAd removes the entry, so a second show for the
     * same id throws AdNotFoundException.
     */
    val ads: MutableMap<String, InterstitialAd> = mutableMapOf()

    /**
     * Per-id relays for click, impression, close and failure events, created on first use by
     * fetchOrCreate, that showAd subscribes to; the failure relay carries an error message rather
     * than a flag.
     */
    val clicks = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressions = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val closes = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val failures = mutableMapOf<String, BehaviorRelay<String>>()


    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Every ad uses the request's zoneId as its placement, while its listener is keyed by the
        // individual mediation request id.
        request.mediationRequestIds.forEach { placementId ->

            uiExecutor {
                // Falls back to the adapter's context when no activity is given.
                val ad = InterstitialAd(
                    activity ?: context,
                    request.zoneId,
                    AdConfig().apply { backButtonImmediatelyEnabled = false }
                )
                ad.adListener = InterstitialListener(
                    adapter = this,
                    zoneId = placementId,
                    listener = listener,
                    interstitialRequest = request
                )
                ad.load()
            }
        }
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        val ad = ads.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Liftoff,
            type,
            id
        )

        // The subscriptions are made before play so that events published during playback reach
        // this listener; every close is reported with an UNKNOWN completion state.
        impressions.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }
        clicks.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        closes.fetchOrCreate(id).justDo {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
        failures.fetchOrCreate(id).justDo {
            listener.onAdFailed(it)
        }

        // If canPlayAd is false, the failure goes straight to the show listener with ERROR_MESSAGE
        // rather than through the failure relay.
        uiExecutor {
            if (ad.canPlayAd()) {
                ad.play()
            } else {
                listener.onAdFailed(ERROR_MESSAGE)
            }
        }
    }

    companion object {
        const val ERROR_MESSAGE = "Ad is not ready."
    }
}
