/*
 * Serves rewarded ads through a FullScreenAdProvider fixed to the rewarded type. Each mediation
 * request id becomes a separate provider request, and showing hands the id, activity and rewarded
 * state listener to that provider.
 */
package ir.tapsell.mediation.adapter.unityads.adaptation.rewarded

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.unityads.adaptation.FullScreenAdProvider
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class RewardedAdapter internal constructor() : ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter() {
    private val adProvider = FullScreenAdProvider(AdType.REWARDED)
    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // One provider request is made per id, all sharing the zone and listener. For example, two
        // ids produce two requests for request.zoneId.
        request.mediationRequestIds.forEach {
            adProvider.requestForAd(it, request.zoneId, listener)
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        adProvider.showAd(id, activity, listener)
    }
}
