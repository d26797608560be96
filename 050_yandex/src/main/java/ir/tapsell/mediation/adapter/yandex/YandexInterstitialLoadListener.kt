/*
 * Receives the result of one interstitial load for one mediation request id and reports it to the
 * request listener through cpuExecutor.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class YandexInterstitialLoadListener(
    private val adapter: YandexInterstitialAdapter,
    private val placementId: String,
    private val listener: AdNetworkRequestListener,
) : InterstitialAdLoadListener {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        cpuExecutor {
            // The ad is stored before onSuccess, so a show triggered by the success finds it.
            adapter.loadedAds[placementId] = interstitialAd
            listener.onSuccess(placementId, emptyList())
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor {
            // The failure text comes from toFailureMessage, which joins the ad unit, code and
            // description. No ad is stored.
            listener.onFailure(placementId, error.toFailureMessage(), emptyList())
        }
    }
}
