/*
 * Connects the mediation rewarded adapter to billboard loading and showing. A request is loaded
 * through the load courier, and its forwarder records the loaded ad id under the mediation request
 * id. A show looks up that ad id and runs the show task on the UI executor.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor

internal class TapsellRewardedAdapter(val loadCourier: LoadCourier, val showCourier: AdsDependencies, val listenerNotifier: AdListenerNotifier) : RewardedAdapter() {

    /**
     * Only AdRequestForwarder fills this map, on success, and this class never removes entries
     * from it.
     */
    val adIdsByMediationId = mutableMapOf<String, String>()

    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) {
        loadCourier.requestAd(AdRequest.Rewarded(request.zoneId), request.mediationRequestIds, AdRequestForwarder(this, listener))
    }

    override fun showAd(id: String, droplet: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) {
        adIdsByMediationId[id]?.also { adId ->
            uiExecutor(ShowAdTask2(this, adId, listener))
        } ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
    }

}
