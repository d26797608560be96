/*
 * Native ad adapter over the billboard couriers. requestNewAd loads through LoadCourier with a
 * NativeLoadCallback. showAd maps a mediation id to its billboard ad id and runs
 * ShowNativeAdAction on uiExecutor. destroyAd drops the mapping and queues teardown of the ad and
 * of any stored view container. Both show and destroy need the id in adIdsByMediationId and throw
 * AdNotFoundException otherwise.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.app.Activity

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor

class BillboardNativeAdapter(
    val nativeAdShowCourier: NativeAdShowCourier,
    val listenerNotifier: ListenerNotifier,
    val loadCourier: LoadCourier
) : NativeAdapter() {

    // Billboard ad ids keyed by mediation request id
    val adIdsByMediationId = mutableMapOf<String, String>()
    /**
     * View containers keyed by mediation id; destroyAd removes the entry and clears its container
     * if one is stored.
     */
    val nativeAdContainers = mutableMapOf<String, NativeAdViewContainer>()

    override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener) {
        loadCourier.request(
            AdRequest.Native(request.zoneId),
            request.mediationRequestIds,
            NativeLoadCallback(this, listener)
        )
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        adIdsByMediationId[id]?.let {
            uiExecutor(ShowNativeAdAction(this, id, it, view, listener))
        } ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
    }

    /**
     * The mapping is removed first, so a second destroy for the same id throws with
     * ErrorStage.DESTROY.
     */
    override fun destroyAd(id: String) {
        adIdsByMediationId.remove(id)?.let {
            uiExecutor(AdDestroyTask(this, it))
            nativeAdContainers.remove(id)?.let { container -> uiExecutor(ContainerClearTask(container)) }
            // This keeps the let result non-null, so the elvis throw fires only for an unknown id
            // and not when no container was stored.
            Unit
        } ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id, ErrorStage.DESTROY)
    }
}
