/*
 * Reports the outcome of one rewarded-ad load to the request listener, on the CPU executor. On
 * success, it first stores the ad in the adapter's rewardedAds under zoneId and then reports
 * success with the mapped waterfall. The adapter passes a mediation request id as zoneId. On
 * failure, it reports the formatted error together with the failed waterfall.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardedAdListener(
    private val adapter: AppLovinRewardedAdapter,
    private val zoneId: String,
    private val rewardedAd: MaxRewardedAd,
    private val requestListener: AdNetworkRequestListener,
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        cpuExecutor {
            // The ad is stored before onSuccess, so a show that follows success right away can
            // find it.
            adapter.rewardedAds[zoneId] = rewardedAd
            requestListener.onSuccess(zoneId, adapter.infoAdapter.map(ad.waterfall))
        }
    }

    override fun onAdLoadFailed(ad: String, error: MaxError) {
        cpuExecutor {
            requestListener.onFailure(
                zoneId,
                formatError(error),
                adapter.infoAdapter.map(error.waterfall),
            )
        }
    }

    /**
     * showAd replaces this listener before displaying, so these show-time callbacks are left empty
     * here.
     */
    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    }
}
