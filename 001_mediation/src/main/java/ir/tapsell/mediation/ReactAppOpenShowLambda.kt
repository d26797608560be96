/*
 * Starts an app-open ad show for one ad id. It fetches the mediator component, then takes the
 * current activity from the component's bridge state. Finally it hands the show debouncer an
 * AppOpenShowLambda built with an AppOpenAdListener. A missing component or activity is logged,
 * and the method returns.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent

class ReactAppOpenShowLambda(private val adId: String) : Function0<Unit> {
    override fun invoke() {
        val adType = AdType.APP_OPEN
        val errMsg = "Unable to show $adType ad."
        val mediationComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (mediationComponent == null) {
            ErrorLogger.logError("Unable to obtain the Tapsell mediator component. " +
                    "This probably means that the Tapsell initialization has failed.", "Tapsell", errMsg)
            return
        }
        val activityComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (activityComponent == null) {
            ErrorLogger.logError("Unable to obtain the Tapsell mediator component. " +
                    "This probably means that the Tapsell initialization has failed.", "Tapsell", errMsg)
        }
        // A null component, a null bridge state or a null activity each leads to the
        // activity-required error and a return.
        val activityInstance = activityComponent?.bridgeState()?.currentActivity
        if (activityInstance == null) {
            ErrorLogger.logError("Activity instance is required", "Tapsell", errMsg)
            return
        }
        // The cast throws ClassCastException if the component is not a CommonMediatorComponent.
        val showDebouncer = (mediationComponent as CommonMediatorComponent).showCourier()
        val adStateListener = AppOpenAdListener(mediationComponent, adId)
        showDebouncer.show(adId, AppOpenShowLambda(showDebouncer, adId, activityInstance, adStateListener))
    }
}
