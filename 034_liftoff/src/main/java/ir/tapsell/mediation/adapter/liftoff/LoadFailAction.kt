/*
 * Reports a failed ad load for one request id to the request listener, passing the SDK's error
 * message and an empty list.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.VungleError

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class LoadFailAction(private val listener: AdNetworkRequestListener,
                              private val id: String,
                              private val error: VungleError) : () -> Unit {
    override fun invoke() {
        listener.onFailure(id, error.errorMessage, emptyList())
    }
}
