/*
 * Runs once a rewarded ad has loaded. It stores the ad under its mediation request id, so showAd
 * can find it, and then reports load success with the ad's response info.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.rewarded.RewardedAd

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardedLoadedAction(
        private val adapter: AdmobRewardedAdapter,
        private val mediationRequestId: String,
        private val rewardedAd: RewardedAd,
        private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        // Stored before reporting, so the ad is already retrievable when success is announced.
        adapter.pendingAds[mediationRequestId] = rewardedAd
        adapter.adRequestStateAdapter.reportLoadSuccess(
                mediationRequestId = mediationRequestId,
                type = AdType.REWARDED,
                responseInfo = rewardedAd.responseInfo,
                listener = listener
        )
    }

}
