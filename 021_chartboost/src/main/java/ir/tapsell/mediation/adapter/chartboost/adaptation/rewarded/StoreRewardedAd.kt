/*
 * A deferred action that, when invoked, records the loaded ad under its key in the adapter's ads.
 */
package ir.tapsell.mediation.adapter.chartboost.adaptation.rewarded

import com.chartboost.heliumsdk.ad.HeliumRewardedAd

class StoreRewardedAd(
    val adapter: RewardedAdapter,
    val key: String,
    val ad: HeliumRewardedAd,
) : () -> Unit {
    override fun invoke() {
        adapter.ads[key] = ad
    }
}
