/*
 * Destroys a stored banner ad by id. It reads the fill info from the AdStore of the component's
 * AdShower and resolves its adapter. Only a BannerAdapter destroys the banner, and the store entry
 * is then removed by the fill info's own id.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.di.MediatorComponent

class BannerDestroyRequest(
    private val adId: String
) : () -> Unit {

    override fun invoke() {

        // Without the component the error is logged and the task does nothing.
        val component = TapsellInternals.getComponent(MediatorComponent::class.java) ?: run {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                "Unable to destroy banner ad."
            )
            null
        }
        component
            ?.showCourier()
            ?.showHandler
            ?.let { adShower ->
                adShower.adStateHolder.ads[adId]?.let { adFillInfo ->
                    val adapter = adShower.getAdapter(adFillInfo.adNetwork, adFillInfo.type)
                    (adapter as? BannerAdapter)?.let {
                        it.destroyBanner(adFillInfo.requestId)
                        adShower.adStateHolder.ads.remove(adFillInfo.requestId)
                    }
                }
            }
    }

}
