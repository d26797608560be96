/*
 * When invoked, puts the ad into rewardedAds under requestId, replacing any earlier entry.
 */
package ir.tapsell.mediation.adapter.chartboost

import com.chartboost.heliumsdk.ad.HeliumRewardedAd

class StoreRewardedAdAction(
    private val adapter: ChartboostRewardedVideoAdapter,
    private val requestId: String,
    private val ad: HeliumRewardedAd
) : () -> Unit {
    override fun invoke() {
        adapter.rewardedAds[requestId] = ad
    }
}
