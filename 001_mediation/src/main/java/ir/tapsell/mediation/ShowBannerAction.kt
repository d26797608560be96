package ir.tapsell.mediation

import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Action that shows a banner ad in the activity currently attached to the React Native bridge.
 *
 * @property requestCode The request code handed to the UI task that shows the banner.
 * @property adId The identifier of the ad to show.
 */
internal class ShowBannerAction(
    private val requestCode: Int,
    private val adId: String,
) : () -> Unit {

    /**
     * The banner is only shown once the mediator component and the bridge's current activity are
     * both available; otherwise the show is abandoned after logging.
     */
    override fun invoke() {
        val adType = AdType.BANNER
        val failureMessage = "Unable to show $adType ad."
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        // Without the mediator component the show task cannot be built, so the banner request ends
        // here.
        if (mediatorComponent == null) {
            logShowError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                "Tapsell",
                failureMessage
            )
            return
        }

        // The component is looked up again to reach the bridge's current activity
        val activityComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (activityComponent == null) {
            logShowError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                "Tapsell",
                failureMessage
            )
        }
        val activity = activityComponent?.bridgeState()?.currentActivity
        // A banner needs an activity to attach to, so nothing is posted to the UI executor without
        // one.
        if (activity == null) {
            logShowError("Activity instance is required", "Tapsell", failureMessage)
            return
        }
        // The request code and ad id go with the task; the show itself runs on the UI executor.
        uiExecutor(ShowAdUiTask(activity, requestCode, mediatorComponent, adId))
    }

}
