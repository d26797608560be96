/*
 * Connects the mediation interstitial contract to billboard loading and showing. requestNewAd
 * passes the zone to loadCourier and records, for each mediation request id, the billboard ad id
 * reported back. showAd later looks up that id, so it only works for an id whose load has already
 * succeeded. Showing runs on the UI executor: it moves the ad data from the loaded holder to the
 * onboard holder and wires the listener to the billboard ad id.
 */
package ir.tapsell.mediation.billboard

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest

class BillboardInterstitialAdapter(
    @JvmField val loadCourier: LoadCourier,
    @JvmField val showCourier: ShowCourier,
    @JvmField val listenerNotifier: ListenerNotifier,
) : InterstitialAdapter() {

    // Maps each mediation request id to the id of the ad loaded for it
    @JvmField
    val mediationToAdIds = mutableMapOf<String, String>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        loadCourier.load(
            AdRequest.Interstitial(request.zoneId),
            request.mediationRequestIds,
            object : AdLoadListener {
                override fun onAdLoaded(mediationRequestId: String, adId: String) {
                    // The mapping must be stored before success is reported, so a showAd call that
                    // follows the callback can resolve the id.
                    mediationToAdIds[mediationRequestId] = adId
                    // Mediation only ever sees its own request id, and the billboard ad id stays
                    // inside mediationToAdIds.
                    listener.onSuccess(mediationRequestId, emptyList())
                }

                override fun onAdLoadFailed(mediationRequestId: String, message: String) {
                    listener.onFailure(mediationRequestId, message, emptyList())
                }
            }
        )
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // This throws on the caller's thread, before any UI work, for ids that never loaded or
        // whose load failed.
        val billboardAdId = mediationToAdIds[id]
            ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)

        uiExecutor {
            // The ad data is removed rather than read, so a repeated show of the same id reaches
            // the else branch unless that ad is held again.
            val adData = showCourier.adsHolder.loadedAds.remove(billboardAdId)
            if (adData != null) {
                // This is an empty full-screen container, matching the parent in both directions,
                // built with showCourier's context.
                val adPage = FrameLayout(showCourier.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                showCourier.onboardAdsHolder.hold(billboardAdId, adData, adPage)
                showCourier.stateNotifier.notifyOnboarded(billboardAdId)
                listenerNotifier.registerListener(billboardAdId, listener)
                MultiMapUtils.putValue(
                    listenerNotifier.eventDispatcher.pendingTodos,
                    billboardAdId,
                    InterstitialListenerTodo(listener)
                )
            } else {
                // The failure is reported through cpuExecutor, off the UI thread.
                cpuExecutor {
                    listener.onAdFailed("Internal Error: No ad was found with the provided id.")
                }
            }
        }
    }
}
