/*
 * A deferred call that reports a network initialization failure, with its message, to the
 * initialization listener.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

internal class InitFailedAction(
    private val listener: AdNetworkInitializationListener,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        listener.onFailure(message)
    }
}
