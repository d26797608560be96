/*
 * Releases a native ad: it gets the mediator component, finds the fill stored for the ad id, has
 * the NativeAdapter destroy it, and then drops the fill entry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal class DestroyNativeAction(private val adId: String) : () -> Unit {

    override fun invoke() {
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            logMissingComponent(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                "Unable to destroy native ad."
            )
        }
        val showHandler = component?.showCourier()?.showHandler ?: return

        // An id with no stored fill ends the action without contacting any adapter.
        val adFillInfo = showHandler.adStateHolder.filledAds[adId] ?: return
        val adapter = showHandler.adapterFor(adFillInfo.adNetwork, adFillInfo.type)
                as? NativeAdapter ?: return

        adapter.destroyAd(adFillInfo.id)
        // The entry is removed only after destroyAd returns, so an exception from the adapter
        // leaves the fill stored.
        showHandler.adStateHolder.filledAds.remove(adFillInfo.id)
    }
}
