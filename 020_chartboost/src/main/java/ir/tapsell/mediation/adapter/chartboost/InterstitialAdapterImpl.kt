/*
 * Loads and shows Chartboost interstitials for mediation. requestNewAd builds one
 * HeliumInterstitialAd per mediation request id on the UI executor, starts its load and hands the
 * ad to StoreAdTask on the CPU executor. showAd finds the ad by request id in loadedAds and
 * subscribes the show listener to that id's relays. Only then does it show the ad on the UI
 * executor. An id with no entry in loadedAds throws AdNotFoundException.
 */
package ir.tapsell.mediation.adapter.chartboost

import android.app.Activity
import android.content.Context
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd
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
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class InterstitialAdapterImpl(val context: Context, val infoAdapter: AdapterInfo) :
        InterstitialAdapter() {

    /**
     * Ads keyed by mediation request id; showAd reads only this map to decide whether an id can be
     * shown.
     */
    val loadedAds: LinkedHashMap<String, HeliumInterstitialAd> = LinkedHashMap()

    // Per-request event relays, keyed by mediation request id
    val clickEvents: LinkedHashMap<String, PublishRelay<Boolean>> = LinkedHashMap()
    val closeEvents: LinkedHashMap<String, PublishRelay<Boolean>> = LinkedHashMap()
    val failureEvents: LinkedHashMap<String, PublishRelay<String>> = LinkedHashMap()
    val impressionEvents: LinkedHashMap<String, PublishRelay<Boolean>> = LinkedHashMap()
    val paidEvents: LinkedHashMap<String, PublishRelay<AdRevenue>> = LinkedHashMap()

    override fun requestNewAd(
            request: AdapterRequest.Interstitial,
            activity: Activity?,
            listener: AdNetworkRequestListener,
    ) {
        // One ad per id, so a request carrying three ids creates and loads three separate ads with
        // the same zone.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                // Falls back to the adapter's context when no activity is given.
                val ad = HeliumInterstitialAd(
                        activity ?: context,
                        request.zoneId,
                        LoadListener(listener, requestId, this@InterstitialAdapterImpl)
                )
                ad.load()
                cpuExecutor(StoreAdTask(this@InterstitialAdapterImpl, requestId, ad))
            }
        }
    }

    override fun showAd(
            id: String,
            interstitial: AdOptions.Interstitial?,
            activity: Activity,
            listener: AdapterAdStateListener.Interstitial,
    ) {
        val ad = loadedAds[id]
        if (ad != null) {
            // The subscriptions are made before show() is queued, so events raised while showing
            // reach this listener.
            clickEvents.fetchOrCreate(id).justDo {
                listener.onAdClicked()
            }
            closeEvents.fetchOrCreate(id).justDo {
                // The close relay carries only a Boolean, so the completion state is always
                // UNKNOWN.
                listener.onAdClosed(AdShowCompletionState.UNKNOWN)
            }
            failureEvents.fetchOrCreate(id).justDo {
                listener.onAdFailed(it)
            }
            impressionEvents.fetchOrCreate(id).justDo {
                listener.onAdImpression()
            }
            paidEvents.fetchOrCreate(id).justDo {
                listener.onPaidEvent(it)
            }

            uiExecutor {
                ad.show()
            }
        } else {
            // Thrown synchronously, before any relay is subscribed, when the id has no loaded ad.
            throw AdNotFoundException(
                    AdNetwork.Name.Chartboost,
                    type,
                    id,
            )
        }
    }
}
