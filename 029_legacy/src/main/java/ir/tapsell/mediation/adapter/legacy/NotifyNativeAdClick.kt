/*
 * Runs when a legacy native ad is clicked. It tells the listener registered for the request id
 * about the click, then queues a ShowNativeAdTask for the pending ad with that same id.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.ShowNativeAdTask
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException

internal class NotifyNativeAdClick(private val requestId: String) : () -> Unit {

    override fun invoke() {
        // If the component cannot be obtained, the error is logged and nothing else happens.
        LegacyInvoker.getComponent("Unable to notify native ad click.")?.let { legacyAdapterComponent ->
            legacyAdapterComponent.listenerRegistry.listeners[requestId]?.onAdClicked()
            val nativeAdapter = legacyAdapterComponent.nativeAdapter
            // An unknown request id throws AdNotFoundException, after the click has already been
            // reported to any listener.
            nativeAdapter.pendingAds[requestId]?.let {
                uiExecutor(ShowNativeAdTask(nativeAdapter, it))
            } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, requestId)
        }
    }

}
