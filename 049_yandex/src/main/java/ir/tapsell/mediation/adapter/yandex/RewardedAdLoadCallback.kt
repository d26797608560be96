/*
 * Receives the Yandex rewarded load result for one request id and hands it to the mediation
 * listener on the cpu executor. On success, the ad is put in the adapter's adsById map under that
 * id before onSuccess is called, so a later show can find it.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class RewardedAdLoadCallback(
    private val adapter: YandexRewardedAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : RewardedAdLoadListener {
    override fun onAdLoaded(rewarded: RewardedAd) {
        cpuExecutor {
            adapter.adsById[requestId] = rewarded
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor {
            // On failure no ad is stored, and the message comes from AdErrorMapper.
            listener.onFailure(requestId, AdErrorMapper.toMessage(error), emptyList())
        }
    }
}
