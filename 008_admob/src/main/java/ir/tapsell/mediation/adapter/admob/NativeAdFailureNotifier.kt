/*
 * Reports a native ad failure to the listener registered for the request id, passing a null
 * message as an empty string. A missing component, registry or listener turns the call into a
 * no-op.
 */
package ir.tapsell.mediation.adapter.admob

internal class NativeAdFailureNotifier(
    private val declareRequestId: String,
    private val message: String?
) : () -> Unit {
    override fun invoke() {
        val component = AdmobComponentHolder.getComponent("Unable to notify native ad impression failure.")
            ?: return
        val registry = component.getRegistry() ?: return
        registry.listeners[declareRequestId]?.onAdFailed(message.orEmpty())
    }
}
