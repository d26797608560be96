/*
 * Receives the Yandex load result for one mediation request id and reports it on the CPU executor.
 * On success, the ad is stored in the adapter's rewardedAds under that id before the listener is
 * told, so a showAd that follows the success can find it.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class YandexRewardedLoadListener(
    private val adapter: YandexRewardedAdapter,
    private val adUnitId: String,
    private val listener: AdNetworkRequestListener,
) : RewardedAdLoadListener {

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        cpuExecutor {
            adapter.rewardedAds[adUnitId] = rewardedAd
            listener.onSuccess(adUnitId, emptyList())
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor {
            listener.onFailure(adUnitId, error.toFailureMessage(), emptyList())
        }
    }

}
