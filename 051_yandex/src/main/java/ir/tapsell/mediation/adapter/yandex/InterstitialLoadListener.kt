/*
 * Yandex load callback for one mediation request id. Each outcome is posted to the CPU executor as
 * a task rather than handled inside the callback. A loaded ad goes to NotifySuccessTask, which
 * stores it on the adapter, and a failure goes to InterstitialLoadFailedTask.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor

class InterstitialLoadListener(
    private val adapter: YandexInterstitialAdapter,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : InterstitialAdLoadListener {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        cpuExecutor(NotifySuccessTask(adapter, mediationRequestId, interstitialAd, listener))
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        cpuExecutor(
            InterstitialLoadFailedTask(
                listener,
                mediationRequestId,
                error
            )
        )
    }
}
