/*
 * Passes rewarded-video loads and shows to a full-screen helper created for the rewarded-video
 * type. Each mediation request id in a request becomes a separate load against the request's zone,
 * and showAd hands the helper a loaded ad's id.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdProvider

class LegacyRewardedVideoAdapter(private val context: Context) : RewardedVideoAdapter() {

    private val fullScreenAdapter = FullScreenAdProvider(AdType.REWARDED_VIDEO)

    override fun requestNewAd(
        request: AdapterRequest.RewardedVideo,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // A null activity falls back to the constructor context. For example, three ids with a
        // null activity give three loads, all using that context.
        request.mediationRequestIds.forEach { mediationRequestId ->
            fullScreenAdapter.requestForAd(
                activity ?: context, mediationRequestId, request.zoneId, listener
            )
        }
    }

    override fun showAd(
        id: String,
        video: AdOptions.RewardedVideo?,
        activity: Activity,
        listener: AdapterAdStateListener.RewardedVideo,
    ) {
        // The helper receives the activity, the ad id and the listener.
        fullScreenAdapter.showAd(activity, id, listener)
    }
}
