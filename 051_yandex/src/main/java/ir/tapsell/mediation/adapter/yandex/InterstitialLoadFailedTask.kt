/*
 * Task that reports a failed interstitial load for one mediation request id, passing the formatted
 * Yandex error and an empty list as the third argument.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class InterstitialLoadFailedTask(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adRequestError: AdRequestError
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(
            mediationRequestId,
            AdRequestErrorFormatter.format(adRequestError),
            emptyList()
        )
    }
}
