/*
 * Connects mediation interstitial requests to billboard. requestNewAd sends one interstitial load
 * for the zone with every mediation request id, and an AdRequestCallback stores each loaded ad id
 * in adIds. showAd maps the mediation id to the billboard ad id and shows the ad on the UI
 * executor. If the show works, it registers the listener and attaches a completion task for the
 * ad's dismissal; if not, it reports the failure through the listener on the CPU executor. Unlike
 * the banner adapter, it keeps no views and has no destroy step.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class BillboardInterstitialAdapter(
    @JvmField internal val loadCourier: LoadCourier,
    @JvmField internal val showCourier: ShowCourier,
    @JvmField internal val listenerNotifier: ListenerNotifier,
) : InterstitialAdapter() {
    /**
     * This map that associates mediation internal network request ids with the adIds used by billboard.
     */
    @JvmField
    internal val adIds = mutableMapOf<String, String>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        val loadRequest = AdRequest.Interstitial(request.zoneId)
        // One load request covers all ids in mediationRequestIds, and the callback is told the
        // result for each id separately.
        loadCourier.requestAd(loadRequest, request.mediationRequestIds, AdRequestCallback(this, listener))
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    ) {
        // The lookup runs on the caller's thread, so an unknown id throws AdNotFoundException at
        // once instead of calling onAdFailed.
        val adId = adIds[id]
        if (adId != null) {
            uiExecutor {
                val didShow = showCourier.showInterstitialAd(adId)
                if (didShow) {
                    listenerNotifier.registerListener(adId, listener)
                    // This runs only after the listener is registered. It pairs the shown ad with
                    // a CompletionStateTask built from the same adId and listener, which runs when
                    // the ad is dismissed.
                    listenerNotifier.adEvents.onDismiss(
                        adId,
                        CompletionStateTask(listenerNotifier, adId, listener)
                    )
                } else
                    cpuExecutor {
                        // The failure is reported on the CPU executor, off the UI thread where the
                        // show attempt ran.
                        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                    }
            }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        }
    }
}
