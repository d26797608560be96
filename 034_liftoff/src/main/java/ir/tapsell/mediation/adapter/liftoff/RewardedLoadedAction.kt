/*
 * Stores a loaded rewarded ad under its request id in the adapter's rewardedAds map, then reports
 * success for that id.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardedLoadedAction(private val adapter: LiftoffRewardedAdapter,
                                    private val id: String,
                                    private val ad: BaseAd,
                                    private val listener: AdNetworkRequestListener) : () -> Unit {
    override fun invoke() {
        // The ad is stored before onSuccess, so a show triggered by that success can find it.
        adapter.rewardedAds[id] = ad as RewardedAd
        listener.onSuccess(id, emptyList())
    }
}
