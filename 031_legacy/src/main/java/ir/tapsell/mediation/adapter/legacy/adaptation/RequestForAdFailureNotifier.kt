/*
 * Packages an ad network's request failure as a deferred callback; invoking it reports the stored
 * network and reason to the listener.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class RequestForAdFailureNotifier(
    private val listener: AdNetworkRequestListener,
    private val network: String,
    private val reason: String?
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(network, reason, emptyList())
    }
}
