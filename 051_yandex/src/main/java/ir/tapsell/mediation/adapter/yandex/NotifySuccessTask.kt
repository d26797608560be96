/*
 * Task that puts a loaded interstitial into the adapter's loadedAds under its mediation request
 * id, replacing any earlier one, before reporting success, so the ad is already stored when the
 * listener reacts.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.interstitial.InterstitialAd
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class NotifySuccessTask(
    private val adapter: YandexInterstitialAdapter,
    private val mediationRequestId: String,
    private val interstitialAd: InterstitialAd,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        adapter.loadedAds[mediationRequestId] = interstitialAd
        listener.onSuccess(mediationRequestId, emptyList())
    }
}
