/*
 * Shows a loaded interstitial ad for one adId, packaged as a no-argument task. It fetches the
 * mediator component and takes the current activity from the bridge. It then gives the show
 * courier an InterstitialShowCallback, with the activity and a FlutterAdEventListener2 that reports
 * back to Flutter. Unlike the banner task it creates no view and calls show directly on the
 * invoking thread. Failed lookups are only logged with ErrorLogger, and
 * the task then ends without showing the ad.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.FlutterAdEventListener2
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal class ShowInterstitialAdTask(
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        val description = "Unable to show ${AdType.INTERSTITIAL} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                description
            )
        }
        if (component != null) {
            // The activity is resolved through a separate component lookup
            val activityComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            if (activityComponent == null) {
                ErrorLogger.logError(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    LogTag.T_TAPSELL(),
                    description
                )
            }
            // This is null when the second lookup, its bridge or the current activity is
            // missing, and each case is logged below.
            val activity = activityComponent?.bridge()?.activity
            if (activity == null) {
                ErrorLogger.logError(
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
                    InterstitialShowCallback(
                        courier = courier,
                        adId = adId,
                        activity = activity,
                        listener = FlutterAdEventListener2(component, adId)
                    )
                )
            }
        }
    }
}
