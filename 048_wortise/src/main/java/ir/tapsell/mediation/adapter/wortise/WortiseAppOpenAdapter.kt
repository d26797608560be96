/*
 * Loads and shows Wortise app-open ads for mediation. requestNewAd starts one load per mediation
 * request id on the UI executor. AppOpenAdListener then fills loadedAds and the relay maps as SDK
 * callbacks arrive. showAd takes the ad out of loadedAds and subscribes the caller's listener to
 * that id's click, impression and close relays. It then shows the ad on the UI thread.
 */
package ir.tapsell.mediation.adapter.wortise

import android.app.Activity
import android.content.Context

import com.wortise.ads.appopen.AppOpenAd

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
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate

class WortiseAppOpenAdapter(val context: Context) : AppOpenAdapter() {
    /**
     * All maps are keyed by mediation request id. An ad leaves loadedAds when it is shown.
     */
    val loadedAds = mutableMapOf<String, AppOpenAd>()
    /**
     * Both the listener and showAd use fetchOrCreate, so a relay exists whichever side reaches it
     * first.
     */
    val clickedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val closedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()

    override fun requestNewAd(
        request: AdapterRequest.AppOpen, activity: Activity?, listener: AdNetworkRequestListener
    ) = request.mediationRequestIds.forEach {
        // Each id gets its own AppOpenAd and listener, so a request with two ids loads two
        // separate ads for the same zone.
        uiExecutor {
            // Without an activity, the constructor's context is used.
            val ad = AppOpenAd(activity ?: context, request.zoneId)
            ad.setListener(AppOpenAdListener(this, it, listener))
            ad.loadAd()
        }
    }

    override fun showAd(
        id: String, open: AdOptions.AppOpen?, activity: Activity, listener: AdapterAdStateListener.AppOpen
    ) {
        // Because the ad is removed here, it can be shown only once, and a repeated call with the
        // same id throws AdNotFoundException.
        val ad = loadedAds.remove(id)
        if (ad != null) {
            clickedSubjects.fetchOrCreate(id)
                .justDo { listener.onAdClicked() }
            impressionSubjects.fetchOrCreate(id)
                .justDo { listener.onAdImpression() }
            closedSubjects.fetchOrCreate(id)
                .justDo { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }

            // The relays are subscribed before the show is posted.
            uiExecutor { ad.showAd() }

        } else throw AdNotFoundException(AdNetwork.Name.Wortise, AdType.APP_OPEN, id)
    }
}
