/*
 * Reports a failed rewarded ad load for one request id to the request listener, with the SDK's
 * error message and an empty list.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.VungleError

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardedLoadFailAction(private val listener: AdNetworkRequestListener,
                                      private val id: String,
                                      private val error: VungleError) : () -> Unit {
    override fun invoke() {
        listener.onFailure(id, error.errorMessage, emptyList())
    }
}
