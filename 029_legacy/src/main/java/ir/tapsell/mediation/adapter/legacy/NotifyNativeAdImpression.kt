/*
 * Reports an impression to the listener registered for the request id; a missing component or
 * listener makes the call a no-op.
 */
package ir.tapsell.mediation.adapter.legacy

internal class NotifyNativeAdImpression(private val requestId: String) : () -> Unit {

    override fun invoke() {
        LegacyInvoker.getComponent("Unable to notify native ad impression.")
            ?.listenerRegistry
            ?.let { listenerRegistry ->
                listenerRegistry.listeners[requestId]?.onAdImpression()
            }
    }

}
