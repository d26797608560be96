/*
 * Invoked as a callback, it destroys the native ad shown for adId. It fetches the mediator
 * component, finds the fill info for adId, picks the adapter for that fill's network and ad type,
 * and destroys the ad by the fill's own id.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.di.MediatorComponent

internal class DestroyNativeAdAction(private val adId: String) : () -> Unit {
    override fun invoke() {
        val mediatorTag = "Tapsell"
        val errorMessage = "Unable to destroy native ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. " +
                    "This probably means that the Tapsell initialization has failed.",
                mediatorTag,
                errorMessage
            )
        }
        // A missing component was only logged above; the safe call leaves showCourier null, so
        // nothing further runs.
        val showCourier = component?.showCourier()
        if (showCourier != null) {
            val showHandler = showCourier.showHandler
            val entry = showHandler.findFillInfo(adId)
            if (entry != null) {
                val adapter = showHandler.getAdapter(entry.network, entry.adType)
                if (adapter is NativeAdapter) {
                    adapter.destroyAd(entry.id)
                    // Removed only after a NativeAdapter destroyed it; any other adapter type
                    // leaves the entry in place.
                    showHandler.adStateHolder.fillInfos.remove(entry.id)
                }
            }
        }
    }
}
