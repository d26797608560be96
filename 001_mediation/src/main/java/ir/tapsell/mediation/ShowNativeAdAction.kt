/*
 * Shows a native ad by id. It resolves the mediator component and current activity as the rewarded
 * action does, then posts ShowAdOnUiRunnable to the UI executor rather than running it on the
 * calling thread.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.di.MediatorComponent

internal class ShowNativeAdAction(private val adId: String): () -> Unit {
    override fun invoke() {
        val adType = AdType.NATIVE
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        // A missing component means nothing can be shown, so the action logs and returns.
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
        // The runnable needs an activity, so a null activity is logged and the action stops before
        // posting.
        if (activity == null) {
            ErrorLogger.logError("Activity instance is required", "Tapsell", "Unable to show $adType ad.")
            return
        }
        uiExecutor(ShowAdOnUiRunnable(activity, component, adId))
    }
}
