/*
 * Reports an impression failure to the listener for the request id, passing a null message on as
 * an empty string. A missing component or listener makes the call do nothing.
 */
package ir.tapsell.mediation.adapter.legacy

internal class NotifyNativeAdImpressionFailure(
    private val requestId: String,
    private val message: String?
) : () -> Unit {

    override fun invoke() {
        LegacyInvoker.getComponent("Unable to notify native ad impression failure.")
            ?.listenerRegistry
            ?.let { listenerRegistry ->
                listenerRegistry.listeners[requestId]?.onAdFailed(message.orEmpty())
            }
    }

}
