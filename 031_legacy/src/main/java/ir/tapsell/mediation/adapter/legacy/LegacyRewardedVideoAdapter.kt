/*
 * Passes rewarded-video requests and shows to a single RewardedVideoManager. Because both calls
 * use that one instance, an id given to showAd reaches the same manager that received its request.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.RewardedVideoManager
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

class LegacyRewardedVideoAdapter(val context: Context) : RewardedVideoAdapter() {
    val manager = RewardedVideoManager(AdType.REWARDED_VIDEO)

    override fun requestNewAd(
        request: AdapterRequest.RewardedVideo,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach {
            // When no activity is given, the adapter's context is used instead. Each mediation id
            // is requested separately for the same zone.
            manager.requestAd(activity ?: context, it, request.zoneId, listener)
        }
    }

    override fun showAd(
        id: String,
        option: AdOptions.RewardedVideo?,
        activity: Activity,
        listener: AdapterAdStateListener.RewardedVideo
    ) {
        manager.showAd(activity, id, listener)
    }
}
