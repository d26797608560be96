package ir.tapsell.mediation.adapter.fyber

import android.app.Activity
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class FyberRewardedAdapter : RewardedAdapter() {
    val spotStore = FyberSpotStore(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // One spot request is posted to the UI executor per mediation request id; with an empty id
        // list nothing is requested and the listener is never called.
        request.mediationRequestIds.forEach {
            uiExecutor(
                RequestSpotAction(request.zoneId, spotStore, it, listener)
            )
        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        // Shown through the same spotStore that request actions were given.
        spotStore.show(id, activity, listener)
    }

}
