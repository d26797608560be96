/*
 * Follows the same pattern as the interstitial load callback, for rewarded ads. On failure it
 * hands the AdMob error to the request state adapter. On success it first stores the ad in the
 * adapter's loadedAds under adUnitId, which holds the mediation request id, and then reports
 * success as REWARDED. Both paths run on the CPU executor.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AdmobRewardedLoadCallback(
        internal val adapter: AdmobRewardedAdapter,
        private val adUnitId: String,
        private val listener: AdNetworkRequestListener
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor { adapter.adRequestStateAdapter.onLoadFailed(adUnitId, adError, listener) }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        cpuExecutor {
            adapter.loadedAds[adUnitId] = rewardedAd
            adapter.adRequestStateAdapter.onLoadSucceeded(adUnitId, AdType.REWARDED, rewardedAd.responseInfo, listener)
        }
    }
}
