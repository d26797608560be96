/*
 * Receives AdMob rewarded-ad load results and hands both outcomes to the CPU executor. Failures go
 * through the adapter's requestStateAdapter with this zoneId and listener. Successes run a
 * RewardedLoadedAction built from the same adapter, zoneId and listener together with the loaded
 * ad.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardedLoadCallback(
    private val adapter: AdmobRewardedAdapter,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            adapter.requestStateAdapter.reportLoadFailure(zoneId, adError, listener)
        }

    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        cpuExecutor(
            RewardedLoadedAction(adapter, zoneId, rewardedAd, listener)
        )
    }
}
