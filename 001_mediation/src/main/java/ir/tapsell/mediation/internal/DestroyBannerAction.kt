/*
 * Destroys a banner ad: it gets the mediator component, finds the fill stored for the ad id, has
 * the BannerAdapter destroy it, and then drops the fill entry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal class DestroyBannerAction(private val adId: String) : () -> Unit {

    override fun invoke() {
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        // A missing component is only logged here; the null-safe chain below then ends the action.
        if (component == null) {
            logMissingComponent(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                "Unable to destroy banner ad."
            )
        }
        val showHandler = component?.showCourier()?.showHandler ?: return

        val adFillInfo = showHandler.adStateHolder.filledAds[adId] ?: return
        val adapter = showHandler.adapterFor(adFillInfo.adNetwork, adFillInfo.type)
                as? BannerAdapter ?: return

        adapter.destroyBanner(adFillInfo.id)
        // The entry is removed only after destroyBanner returns, so an exception from the adapter
        // leaves it in place.
        showHandler.adStateHolder.filledAds.remove(adFillInfo.id)
    }
}
