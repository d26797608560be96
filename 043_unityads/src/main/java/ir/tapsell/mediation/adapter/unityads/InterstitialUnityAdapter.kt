/*
 * Connects interstitial ad requests and shows from the mediation layer to Unity Ads through one
 * UnityFullscreenAdapter created with AdType.INTERSTITIAL. Both requestNewAd and showAd go through
 * that one loader, which is the only state the class keeps.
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

class InterstitialUnityAdapter : InterstitialAdapter() {

    /**
     * Each adapter instance makes its own loader, and loading and showing share it.
     */
    private val loader = UnityFullscreenAdapter(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation request id gets its own UnityLoadAction, handed to uiExecutor with the
        // same zone and listener; an empty id list starts no load.
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor(
                UnityLoadAction(
                    request.zoneId,
                    loader,
                    mediationRequestId,
                    listener
                )
            )
        }
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // The interstitial options are ignored; only the id, activity and listener reach the
        // loader.
        loader.show(id, activity, listener)
    }
}
