/*
 * A deferred call that fails one mediation request with a message, passing an empty list as the
 * third argument.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RequestFailedAction(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}
