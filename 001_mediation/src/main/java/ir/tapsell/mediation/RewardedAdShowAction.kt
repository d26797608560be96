/*
 * Shows a rewarded ad by id. It looks up the mediator component, resolves the current activity
 * from its bridge state and hands the ad to the show courier with a callback that emits React
 * events.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.RewardedShowCallback

internal class RewardedAdShowAction(private val adId: String): () -> Unit {
    override fun invoke() {
        val adType = AdType.REWARDED
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        // Without the component there is nothing to show through, so the action logs and stops.
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                "Tapsell", "Unable to show $adType ad."
            )
            return
        }
        // The component is looked up again to resolve the current activity
        val currentComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (currentComponent == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                "Tapsell", "Unable to show $adType ad."
            )
        }
        val activity = currentComponent?.bridgeState()?.currentActivity
        // Showing requires an activity, so a null activity aborts after logging.
        if (activity == null) {
            ErrorLogger.logError("Activity instance is required", "Tapsell", "Unable to show $adType ad.")
            return
        }
        // The courier is passed into RewardedShowCallback as well, along with a RewardedAdListener
        // that emits events for this adId.
        component.showCourier().let { showLimiter ->
            showLimiter.show(adId, RewardedShowCallback(showLimiter, adId, activity, RewardedAdListener(component, adId)))
        }
    }
}
