/*
 * Handles the Yandex load result for one mediation request id. On success it stores the ad in the
 * adapter's loadedAds under that id so showAd can find it, then reports success. Failures are
 * handed to AppOpenLoadFailedTask on the CPU executor.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.common.AdRequestError

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class AppOpenLoadCallback(
    private val adapter: YandexAppOpenAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : AppOpenAdLoadListener {
    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        cpuExecutor {
            // The ad is stored before onSuccess, so a show started from the success callback
            // already finds it.
            adapter.loadedAds[requestId] = appOpenAd
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor(AppOpenLoadFailedTask(listener, requestId, error))
    }
}
