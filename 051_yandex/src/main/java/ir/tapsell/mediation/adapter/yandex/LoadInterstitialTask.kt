/*
 * Starts loading one Yandex interstitial for a single mediation request id and routes the result
 * back through InterstitialLoadListener.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

class LoadInterstitialTask(
    private val activity: Activity?,
    private val adapter: YandexInterstitialAdapter,
    private val adapterRequest: AdapterRequest.Interstitial,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        // A null activity falls back to the adapter's context, so a load can still start when no
        // activity is passed.
        val adLoader = InterstitialAdLoader(activity ?: adapter.context)
        adLoader.setAdLoadListener(
            InterstitialLoadListener(
                adapter,
                mediationRequestId,
                listener
            )
        )
        // The mediation zone id serves as the Yandex ad unit id.
        adLoader.loadAd(
            AdRequestConfiguration.Builder(adapterRequest.zoneId)
                .build()
        )
    }
}
