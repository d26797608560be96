/*
 * Requests rewarded video ads from the Inneractive SDK, one spot per mediation request id, and
 * shows them later by id. Each request builds a spot with a fullscreen unit controller holding a
 * video content controller. It attaches a SpotRequestListener2 bound to the shared spotStore, the
 * id and the caller's listener, then requests an ad for the zone. showAd passes its id to that
 * same spotStore.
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
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class FyberRewardedAdapter : RewardedAdapter() {
    /**
     * One store per adapter instance, typed as REWARDED, shared by every request and by showAd.
     */
    val spotStore = FyberSpotStore(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Each id gets its own spot and request, so three ids send three requests for the same
        // zoneId, and an empty id list sends none.
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                val spot = InneractiveAdSpotManager.get().createSpot()
                val controller = InneractiveFullscreenUnitController()
                // The unit controller gets a video content controller so the spot serves
                // fullscreen video.
                controller.addContentController(InneractiveFullscreenVideoContentController())
                spot.addUnitController(controller)
                // The listener is set before requestAd so it is in place for the outcome. It
                // carries the id so each result stays tied to its own mediation request.
                spot.setRequestListener(SpotRequestListener2(spotStore, id, listener))
                spot.requestAd(InneractiveAdRequest(request.zoneId))
            }
        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        // Shown through the same spotStore that the requests store their spots in.
        spotStore.show(id, activity, listener)
    }

}
