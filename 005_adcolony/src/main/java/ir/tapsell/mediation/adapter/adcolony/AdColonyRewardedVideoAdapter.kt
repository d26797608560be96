/*
 * Serves AdColony rewarded videos through the same request and cache path as interstitials, using
 * a cache tagged REWARDED_VIDEO. The only difference is that showAd installs a reward listener
 * before the cached ad is shown.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity

import com.adcolony.sdk.AdColony

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

class AdColonyRewardedVideoAdapter : RewardedVideoAdapter() {

    val cache = InterstitialCache(AdType.REWARDED_VIDEO)

    override fun requestNewAd(request: AdapterRequest.RewardedVideo, activity: Activity?, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach {
            uiExecutor(AdColonyRequestAdRunnable(request.zoneId, cache, it, listener))
        }
    }

    override fun showAd(id: String, nothing: AdOptions.RewardedVideo?, activity: Activity, listener: AdapterAdStateListener.RewardedVideo) {
        // The reward listener is set on the AdColony class itself, so each show replaces the one
        // before it. Only a successful reward reaches onRewarded, through cpuExecutor.
        AdColony.setRewardListener { reward -> if (reward.success()) cpuExecutor { listener.onRewarded() } }
        cache.showCachedAd(id, listener)
    }

}
