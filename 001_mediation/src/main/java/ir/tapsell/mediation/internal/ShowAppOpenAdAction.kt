/*
 * Shows an app-open ad by its id. Once the mediator component is found, the current activity is
 * looked up, and only when both exist is an AdShowAction submitted to the show courier with an
 * AppOpenAdStateListener attached.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal class ShowAppOpenAdAction(val adId: String) : () -> Unit {

    override fun invoke() {
        val logGroup = "Unable to show ${AdType.APP_OPEN} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                logGroup
            )
        }
        component?.apply {

                // The activity is resolved through a fresh component lookup
                val activityLogGroup = "Unable to show ${AdType.APP_OPEN} ad."
                val activityComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
                // If this second lookup fails, two errors are logged in turn: this one and the
                // missing-activity one below, since a null component also leaves currentActivity
                // null.
                if (activityComponent == null) {
                    ErrorLogger.logError(
                        "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                        LogTag.T_TAPSELL(),
                        activityLogGroup
                    )
                }
                val currentActivity = activityComponent
                    ?.bridgeState()
                    ?.currentActivity
                if (currentActivity == null) {
                    ErrorLogger.logError("Activity instance is required", LogTag.T_TAPSELL(), activityLogGroup)
                }

                currentActivity?.let {
                    // Inside apply, this is the first component found, so the listener's events go
                    // to that component's communicator. The show courier is likewise passed both
                    // as the target of show and as part of the action.
                    val showCourier = showCourier()

                    showCourier.show(
                        adId,
                        AdShowAction(showCourier, adId, currentActivity, AppOpenAdStateListener(this, adId))
                    )
                }

            }

    }
}
