/*
 * When invoked, reports a failed load for one request id to the mediation listener, passing the
 * Vungle error message and no network key-values.
 */
package ir.tapsell.mediation.adapter.liftoff

import com.vungle.ads.VungleError

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class LoadFailedNotifier(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val error: VungleError,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(
            requestId = requestId,
            message = error.errorMessage,
            networkKeyValues = emptyList(),
        )
    }
}
