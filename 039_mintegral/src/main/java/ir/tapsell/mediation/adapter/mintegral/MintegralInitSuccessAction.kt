/*
 * Completes network initialization: it builds the adapter registry from the initializer and hands
 * it to the listener's success callback, and it is queued after the SDK reports success.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener

internal class MintegralInitSuccessAction(
    private val listener: AdNetworkInitializationListener,
    private val initializer: AbstractMintegralInitializer
) : () -> Unit {
    override fun invoke() {
        listener.onSuccess(initializer.createAdapterRegistry())
    }
}
