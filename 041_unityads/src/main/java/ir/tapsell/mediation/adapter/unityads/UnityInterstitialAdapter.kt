/*
 * Interstitial adapter that loads Unity ads for each mediation request and shows them through its
 * own PlacementManager. requestNewAd schedules one LoadAdAction per request id on the UI executor,
 * all for the same zone. showAd later needs one of those ids to have loaded successfully.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class UnityInterstitialAdapter : InterstitialAdapter() {

    /**
     * This manager is separate from the rewarded adapter's manager, so ids loaded here can only be
     * shown through this adapter.
     */
    val manager = PlacementManager(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // For example, two request ids start two Unity loads of the same zone, and each reports
        // success or failure under its own id.
        request.mediationRequestIds.forEach { id ->
            uiExecutor(LoadAdAction(request.zoneId, manager, id, listener))
        }
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        manager.show(id, activity, listener)
    }
}
