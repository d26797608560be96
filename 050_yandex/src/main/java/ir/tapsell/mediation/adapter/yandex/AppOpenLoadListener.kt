/*
 * Gets the Yandex load result for one mediation request id and reports it to the request listener
 * on the CPU executor.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.common.AdRequestError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AppOpenLoadListener(
    private val adapter: YandexAppOpenAdapter,
    private val adUnitId: String,
    private val listener: AdNetworkRequestListener
) : AppOpenAdLoadListener {
    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        cpuExecutor {
            // The ad is stored under its id before success is reported, so a showAd call made
            // after success can find it.
            adapter.loadedAds[adUnitId] = appOpenAd
            listener.onSuccess(adUnitId, emptyList())
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor {
            listener.onFailure(adUnitId, error.toFailureMessage(), emptyList())
        }
    }
}
