/*
 * Shows a rewarded ad when run as a task. It first resolves the mediator component and the Flutter
 * bridge's current activity, and stops with a logged error if either is absent. No view is built
 * in this flow, so the whole task runs on whatever thread invokes it. It passes a
 * RewardedShowCallback carrying a FlutterAdEventListener straight to the courier.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.FlutterAdEventListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal class ShowRewardedAdTask(private val adId: String) : () -> Unit {

    override fun invoke() {
        val adType = AdType.REWARDED
        // An early return keeps a missing component from ever reaching the courier.
        val component = requireComponent(adType) ?: return
        val activity = requireActivity(adType) ?: return
        // The same courier both starts the show and is passed into the action it is asked to show.
        val courier = component.showCourier()
        courier.show(
                adId,
                RewardedShowCallback(courier, adId, activity, FlutterAdEventListener(component, adId))
        )
    }

    // Returns the mediator component, logging when initialization has not provided one.
    private fun requireComponent(adType: AdType): MediatorComponent? {
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    LogTag.T_TAPSELL(),
                    "Unable to show $adType ad."
            )
        }
        return component
    }

    // Returns the current activity of the Flutter bridge, logging when none is available.
    private fun requireActivity(adType: AdType): Activity? {
        // The safe calls fold a missing component, bridge or activity into one null. Each
        // case is logged with the same activity message.
        val activity = requireComponent(adType)?.bridge()?.activity
        if (activity == null) {
            ErrorLogger.logError("Activity instance is required", LogTag.T_TAPSELL(), "Unable to show $adType ad.")
        }
        return activity
    }
}
