/*
 * Loads and shows interstitial ads. requestNewAd hands the zone to loadCourier with a callback
 * that fills adIds. showAd later maps a mediation request id through adIds to an ad id, takes the
 * loaded entry out of the load store, renders it into a full-size FrameLayout and wires up the
 * listener. A request must therefore succeed for an id before showAd is called with that id.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class BillboardInterstitialAdapter(
    private val loadCourier: LoadCourier,
    private val showCourier: ExecutorProvider,
    private val listenerNotifier: ListenerNotifier,
) : InterstitialAdapter() {

    /**
     * Maps mediation request id to ad id; AdRequestCallbackAdapter writes it when a load succeeds
     * and showAd reads it.
     */
    val adIds = mutableMapOf<String, String>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        loadCourier.load(
            AdRequest.Interstitial(request.zoneId),
            request.mediationRequestIds,
            AdRequestCallbackAdapter(this, listener)
        )
    }


    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // An unknown mediation id throws AdNotFoundException at once, while a known id whose entry
        // is already gone from the load store is reported to the listener instead.
        adIds[id]?.let { adId ->
            uiExecutor {
                with(showCourier) {
                    // remove takes the entry out of the store, so a second showAd for the same id
                    // finds nothing and reaches the failure branch.
                    (loadStore.entries.remove(adId) as? AdPages)?.let {
                        val contentHost = FrameLayout(context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        }
                        renderer.register(adId, it, contentHost)

                        stateNotifier.triggerShowInit(adId)
                        with(listenerNotifier) {
                            // The listener is registered under the ad id before the close callback
                            // is added to the ad's handles.
                            register(adId, listener)
                            handles.addToList(adId, ShowCallback(listener))
                        }
                    } ?: run {
                        cpuExecutor {
                            listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                        }
                    }
                }
            }
        } ?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id
        )
    }
}
