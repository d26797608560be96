/*
 * Listens to one MaxRewardedAd while it loads on behalf of one mediation request id. A successful
 * load stores the ad in the adapter's rewardedAds under that id, then reports success with the
 * mapped waterfall. A failed load reports the mapped error and waterfall. Both reports run on
 * cpuExecutor. Every display-time callback here is empty, because showAd swaps this listener for
 * ApplovinRewardedStateListener before showing.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class ApplovinRewardedAdListener(
    private val adapter: ApplovinRewardedAdapter,
    private val mediationRequestId: String,
    private val rewardedAd: MaxRewardedAd,
    private val requestListener: AdNetworkRequestListener,
) : MaxRewardedAdListener {
    /**
     * Reward and video callbacks are ignored while loading; ApplovinRewardedStateListener handles
     * them once the ad is shown.
     */
    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoStarted(ad: MaxAd) {}

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoCompleted(ad: MaxAd) {}

    override fun onUserRewarded(
        ad: MaxAd,
        reward: MaxReward,
    ) {}

    override fun onAdLoaded(ad: MaxAd) {
        cpuExecutor {
            // The ad is stored before onSuccess, so a showAd made in response to the success can
            // already find it under this id.
            adapter.rewardedAds[mediationRequestId] = rewardedAd
            requestListener.onSuccess(mediationRequestId, adapter.infoAdapter.mapWaterfall(ad.waterfall))
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    /**
     * Here the first parameter is the ad unit id string, since no MaxAd exists when loading fails.
     */
    override fun onAdLoadFailed(
        ad: String,
        error: MaxError,
    ) {
        cpuExecutor {
            requestListener.onFailure(
                mediationRequestId,
                ApplovinErrorMapper.toAdError(error),
                adapter.infoAdapter.mapWaterfall(error.waterfall),
            )
        }
    }

    /**
     * Display failures are reported by the state listener that showAd installs, not by this one.
     */
    override fun onAdDisplayFailed(
        ad: MaxAd,
        error: MaxError,
    ) {}
}
