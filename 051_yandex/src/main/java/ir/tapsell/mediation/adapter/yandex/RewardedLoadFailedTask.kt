/*
 * Reports a failed rewarded load for one request id to the request listener, turning the Yandex
 * AdRequestError into a message through AdRequestErrorFormatter.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdRequestError

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardedLoadFailedTask(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val adRequestError: AdRequestError
) : () -> Unit {
    override fun invoke() {
        val errorMessage = AdRequestErrorFormatter.format(adRequestError)
        listener.onFailure(requestId, errorMessage, emptyList())
    }
}
