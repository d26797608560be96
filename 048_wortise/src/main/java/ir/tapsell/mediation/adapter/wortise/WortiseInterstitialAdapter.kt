/*
 * Loads and shows interstitial ads through the Wortise SDK for the mediation layer. requestNewAd
 * starts one load per mediation request id on the UI executor, each with its own
 * WortiseInterstitialListener. When a load succeeds, that listener stores the ad in ads under its
 * request id. showAd then looks the ad up by that id, subscribes the caller's listener to the
 * click, impression and close relays kept for that id, and shows the ad. The Wortise listener
 * feeds SDK events into those same relays, so an id must have loaded before showAd is called.
 */
package ir.tapsell.mediation.adapter.wortise

import android.app.Activity
import android.content.Context
import com.wortise.ads.interstitial.InterstitialAd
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
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class WortiseInterstitialAdapter(
    val context: Context
) : InterstitialAdapter() {

    /**
     * Loaded ads keyed by mediation request id; entries are added by the listener on load and
     * removed once the ad closes.
     */
    val ads = mutableMapOf<String, InterstitialAd>()
    /**
     * Relays keyed by request id; the listener pushes events in and showAd subscribes, both using
     * the same id.
     */
    val clickedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val closedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                // Falls back to the constructor context when no activity is given.
                val ad = InterstitialAd(activity ?: context, request.zoneId)
                ad.listener = WortiseInterstitialListener(this, requestId, listener)
                ad.loadAd()
            }
        }
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // An id that never loaded, or whose ad has already closed, ends here.
        val ad = ads[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Wortise,
            AdType.INTERSTITIAL,
            id
        )
        clickedSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }
        closedSubjects.fetchOrCreate(id).justDo {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
            // Dropping the ad after close makes a second showAd for the same id throw
            // AdNotFoundException.
            ads.remove(id)
        }
        uiExecutor {
            ad.showAd()
        }
    }
}
