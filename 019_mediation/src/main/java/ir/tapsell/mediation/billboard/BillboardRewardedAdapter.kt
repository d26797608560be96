/*
 * Loads and shows Tapsell billboard rewarded ads for mediation. requestNewAd asks the load courier
 * to fill the mediation request ids, and records in pendingAdIds which ad id answered each
 * request. showAd later takes a mediation request id and maps it back to the ad id. It then pulls
 * that ad's pages out of the load store and hands them, with a full-screen view, to the renderer.
 * The listener is registered with the notifier so that show and reward events reach the caller.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.internal.AdPages
import ir.tapsell.mediation.billboard.internal.ExecutorProvider
import ir.tapsell.mediation.billboard.internal.ListenerNotifier
import ir.tapsell.mediation.billboard.internal.LoadCourier
import ir.tapsell.mediation.billboard.internal.ShowCallback
import ir.tapsell.mediation.billboard.internal.TwoStringCallback
import ir.tapsell.mediation.billboard.internal.addToList
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class BillboardRewardedAdapter(
    private val loadCourier: LoadCourier,
    private val showCourier: ExecutorProvider,
    private val listenerNotifier: ListenerNotifier
) : RewardedAdapter() {

    /**
     * Maps each mediation request id to its loaded ad id; successful loads fill it and showAd
     * reads it.
     */
    private val pendingAdIds = mutableMapOf<String, String>()

    /**
     * Requests a new rewarded ad and reports the loaded ads via [AdNetworkRequestListener.onSuccess].
     */
    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        val adRequest = AdRequest.Rewarded(request.zoneId)
        loadCourier.load(
            adRequest,
            request.mediationRequestIds,
            object : TwoStringCallback {
                override fun onDataReceived(mediationRequestId: String , adId: String) {
                    // Success reports no extra data, so the ad id is kept here for showAd to find
                    // by request id.
                    pendingAdIds[mediationRequestId] = adId
                    listener.onSuccess(mediationRequestId , emptyList())
                }

                override fun onFailure(mediationRequestId: String, message: String) {
                    listener.onFailure(mediationRequestId, message, emptyList())
                }
            }
        )
    }

    override fun showAd(
        id: String,
        adNetwork: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // An unknown request id throws AdNotFoundException at once, before any executor work.
        pendingAdIds[id]?.let { adId ->
            uiExecutor {
                // Removing the entry lets each loaded ad be shown only once; an entry that is not
                // AdPages is removed too, and the show fails.
                val adData = showCourier.loadStore.entries.remove(adId) as? AdPages
                if (adData != null) {
                    val view = FrameLayout(showCourier.context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                    }
                    showCourier.renderer.register(adId, adData, view)
                    showCourier.stateNotifier.triggerShowInit(adId)
                    listenerNotifier.register(adId, listener)
                    // The reward reaches the listener through the notifier's reward relay.
                    listenerNotifier.handles.addToList(adId, ShowCallback(listener))
                } else cpuExecutor {
                    // Missing data is reported through the listener rather than thrown, because
                    // this runs inside the UI task after showAd has returned.
                    listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                }
            }
        }?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
    }

}
