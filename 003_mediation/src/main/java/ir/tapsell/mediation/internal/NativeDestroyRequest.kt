/*
 * Destroys a stored native ad by id. The component's AdShower supplies the stored fill info and
 * its adapter. Only a NativeAdapter destroys the ad, and the entry is then removed by the fill
 * info's own id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.di.MediatorComponent

class NativeDestroyRequest(
    private val adId: String
) : () -> Unit {

    override fun invoke() {

        val component = TapsellInternals.getComponent(MediatorComponent::class.java) ?: run {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                "Unable to destroy native ad."
            )
            null
        }
        component
            ?.showCourier()
            ?.showHandler
            ?.let { adShower ->
                adShower.adStateHolder.ads[adId]?.let { adFillInfo ->
                    (adShower.getAdapter(adFillInfo.adNetwork, adFillInfo.type) as? NativeAdapter)?.let {
                        it.destroyAd(adFillInfo.requestId)
                        adShower.adStateHolder.ads.remove(adFillInfo.requestId)
                    }
                }
            }
    }

}
