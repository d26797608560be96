/*
 * Loads and shows interstitial ads through the Inneractive SDK for the mediation layer.
 * requestNewAd starts one spot request per mediation request id. Each spot's SpotRequestListener2
 * stores a successful spot in this adapter's own FyberSpotStore under that id. showAd then looks
 * the spot up in that same store, so it only finds ads whose request has already succeeded. Once
 * its ad is dismissed, a spot is removed from the store.
 */
package ir.tapsell.mediation.adapter.fyber

import android.app.Activity

import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class FyberInterstitialAdapter : InterstitialAdapter() {
    private val store: FyberSpotStore = FyberSpotStore(AdType.INTERSTITIAL)
    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each id gets its own spot, so three ids start three separate SDK requests, and each one
        // reports success or failure for its own id only.
        for (mediationRequestId in request.mediationRequestIds) {
            val zoneId: String = request.zoneId
            uiExecutor {
                val spot = InneractiveAdSpotManager.get().createSpot()
                val controller = InneractiveFullscreenUnitController()
                controller.addContentController(InneractiveFullscreenVideoContentController())
                spot.addUnitController(controller)
                spot.setRequestListener(SpotRequestListener2(store, mediationRequestId, listener))
                spot.requestAd(InneractiveAdRequest(zoneId))
            }
        }
    }

    override fun showAd(
        id: String,
        data: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // Throws AdNotFoundException when no successful request has stored this id.
        store.show(id, activity, listener)
    }

}
