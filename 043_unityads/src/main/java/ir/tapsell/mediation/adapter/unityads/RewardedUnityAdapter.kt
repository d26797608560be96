/*
 * Connects rewarded ad requests and shows to Unity Ads through one UnityFullscreenAdapter created
 * with AdType.REWARDED. Both requestNewAd and showAd use that one loader, which is the only state
 * the class keeps.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class RewardedUnityAdapter : RewardedAdapter() {

    /**
     * Each adapter instance makes its own loader, and loading and showing share it.
     */
    private val loader = UnityFullscreenAdapter(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity,
        listener: AdNetworkRequestListener
    ) {
        // There is one UnityLoadAction per mediation request id, each handed to uiExecutor; with
        // no ids, nothing is loaded.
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
        rewarded: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // The rewarded options are not passed on to the loader.
        loader.show(id, activity, listener)
    }
}
