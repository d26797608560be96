/*
 * Loads one Yandex rewarded ad for a single mediation request id when invoked as a function. The
 * loader reports to a RewardedAdLoadCallback, which stores the ad on the adapter and notifies the
 * listener.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

internal class LoadRewardedAdTask(
    private val activity: Activity?,
    private val adapter: YandexRewardedAdapter,
    private val request: AdapterRequest.Rewarded,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        // With no activity, the loader is built with the adapter's context instead.
        val loader = RewardedAdLoader(activity ?: adapter.context)
        loader.setAdLoadListener(
            RewardedAdLoadCallback(adapter, requestId, listener)
        )
        val adRequestConfig = AdRequestConfiguration.Builder(request.zoneId).build()
        loader.loadAd(adRequestConfig)
    }
}
