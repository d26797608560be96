/*
 * Rewarded ad adapter over the billboard couriers. requestNewAd loads through LoadCourier, and its
 * RewardedLoadCallback fills adIdsByMediationId on success. showAd maps the mediation id back to a
 * billboard ad id and runs ShowRewardedAdAction on uiExecutor, so an id can be shown only after
 * its load succeeded.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.billboard.ad.ShowCourier
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor

class BillboardRewardedAdapter(val loadCourier: LoadCourier,
                               val showCourier: ShowCourier,
                               val listenerNotifier: ListenerNotifier) : RewardedAdapter() {
    // Billboard ad ids keyed by mediation request id
    val adIdsByMediationId = mutableMapOf<String, String>()

    /**
     * All of the request's mediation request ids go into one load with one callback, whose methods
     * each receive a single mediationRequestId.
     */
    override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) {
        loadCourier.request(AdRequest.Rewarded(request.zoneId),
                request.mediationRequestIds,
                RewardedLoadCallback(this, listener))
    }

    /**
     * Throws AdNotFoundException at once when the id has no loaded ad, for example after a failed
     * load; the show itself runs later on uiExecutor.
     */
    override fun showAd(id: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) {
        adIdsByMediationId[id]
                ?.let {
                    uiExecutor(ShowRewardedAdAction(this, it, listener))
                }
                ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
    }
}
