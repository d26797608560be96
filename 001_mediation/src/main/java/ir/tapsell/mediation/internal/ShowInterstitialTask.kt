/*
 * Shows a loaded interstitial ad for one adId, packaged as a no-argument task. It fetches the
 * mediator component and takes the current activity from the bridge state. It then gives the show
 * courier an InterstitialShowAction, with the activity as lifecycle owner and an
 * InterstitialAdListener that reports back to React. Unlike the banner task it creates no view and
 * calls show directly on the invoking thread. Failed lookups are only logged with ErrorLogger, and
 * the task then ends without showing the ad.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal class ShowInterstitialTask(
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        val description = "Unable to show ${AdType.INTERSTITIAL} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.log(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                description
            )
        }
        if (component != null) {
            // The activity is resolved through a separate component lookup
            val activityComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            if (activityComponent == null) {
                ErrorLogger.log(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    LogTag.T_TAPSELL(),
                    description
                )
            }
            // This is null when the second lookup, its bridge state or the current activity is
            // missing, and each case is logged below.
            val activity = activityComponent?.bridgeState()?.currentActivity
            if (activity == null) {
                ErrorLogger.log(
                    "Activity instance is required",
                    LogTag.T_TAPSELL(),
                    description
                )
            }
            if (activity != null) {
                // The same courier instance both receives the show call and is passed into the
                // action.
                val courier = component.showCourier()
                courier.show(
                    adId,
                    InterstitialShowAction(
                        courier = courier,
                        adId = adId,
                        lifecycleOwner = activity,
                        listener = InterstitialAdListener(component, adId)
                    )
                )
            }
        }
    }
}
