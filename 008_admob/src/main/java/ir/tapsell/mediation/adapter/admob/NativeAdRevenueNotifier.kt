/*
 * Parses the revenue JSON into an AdRevenue and passes it to the listener registered for the
 * request id. It stops without reporting if the component is missing, the JSON parses to null, or
 * no listener is registered.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.AdRevenue

class NativeAdRevenueNotifier(
    private val declareRequestId: String,
    private val adRevenueJson: String
) : () -> Unit {
    override fun invoke() {
        val component = AdmobComponentHolder.getComponent("Unable to notify native ad revenue event.")
            ?: return
        val registry = component.getRegistry()

        val adRevenue = component.tapsellMoshi().adapter(AdRevenue::class.java).fromJson(adRevenueJson) ?: return

        val listener =
            registry.listeners[declareRequestId] ?: return
        listener.onPaidEvent(adRevenue)
    }
}
