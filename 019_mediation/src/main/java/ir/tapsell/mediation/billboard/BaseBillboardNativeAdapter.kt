/*
 * Native adapter that links mediation request ids to billboard ad ids. requestNewAd records each
 * loaded id before reporting success, and showAd and destroyAd resolve that id to post work on the
 * UI executor. Both casts require the runtime object to be a BillboardNativeAdapter.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest

abstract class BaseBillboardNativeAdapter(val loadCourier: AdLoadCourier) :
    NativeAdapter() {
    // Loaded billboard ad ids, keyed by mediation request id
    val adIdsByMediationId = mutableMapOf<String, String>()
    final override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        loadCourier.load(
            AdRequest.Native(request.zoneId), request.mediationRequestIds,
            object : AdLoadListener {
                override fun onAdLoaded(mediationRequestId: String, adId: String) {
                    // A repeated load for the same mediation id replaces the earlier ad id.
                    adIdsByMediationId[mediationRequestId] = adId
                    listener.onSuccess(mediationRequestId, emptyList())
                }

                override fun onAdLoadFailed(mediationRequestId: String, message: String) {
                    listener.onFailure(mediationRequestId, message, emptyList())
                }
            })
    }


    final override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {

        val adId = adIdsByMediationId[id]
        // Showing leaves the entry in place, so the ad can still be found by destroyAd afterwards.
        if (adId != null) uiExecutor(ShowNativeAdAction(this as BillboardNativeAdapter, id, adId, view, listener))
            else throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
    }

    final override fun destroyAd(id: String) {
        // Removed before any UI work, so a second destroy for the same id finds nothing and throws
        // with stage DESTROY.
        val shownAdId = adIdsByMediationId.remove(id)
        if (shownAdId != null) {
            val adapter = this as BillboardNativeAdapter
            uiExecutor(RemoveAdAction(adapter, shownAdId))
            // Containers are keyed by mediation id, and one is cleared only if it was registered.
            adapter.containers.remove(id)?.let { container ->
                uiExecutor(ClearContainerAction(container))
            }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id, ErrorStage.DESTROY)
        }
    }

}
