/*
 * Loads and shows Unity interstitial ads for the mediator. Loading queues one LoadAction per
 * mediation request id on uiExecutor, all sharing one AdTypeStore. Showing looks an id up in that
 * store's map and queues a ShowAction, or fails at once if the id is absent.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class UnityInterstitialAdapter : InterstitialAdapter() {

    private val adTypeStore = AdTypeStore(AdType.INTERSTITIAL)


    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // An empty id list queues nothing, so this method makes no listener call by itself.
        request.mediationRequestIds.forEach {
            uiExecutor(
                LoadAction(
                    listener,
                    adTypeStore,
                    request.zoneId,
                    it
                )
            )
        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    ) {
        with(adTypeStore.banners[id]) {
            if (this != null) {
                uiExecutor(
                    ShowAction(
                        activity,
                        this,
                        listener,
                        adTypeStore
                    )
                )
            } else {
                // This is thrown synchronously to the caller of showAd; it is not passed to the
                // state listener.
                throw AdNotFoundException(AdNetwork.Name.UnityAds, adTypeStore.type, id)
            }
        }
    }
}
