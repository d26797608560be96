package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.InterstitialShowCallback

/**
 * [InterstitialShowAction] class that displays an interstitial ad
 * in the activity currently attached to the React Native bridge.
 *
 * @param adId The ad id of the interstitial ad to show.
 */
internal class InterstitialShowAction(
    private val adId: String,
) : () -> Unit {

    /**
     * Displays the interstitial ad.
     * If the mediator component and the current activity are available, the ad is shown through
     * the show courier with a [ReactInterstitialListener] that forwards the ad events
     * to the React Native bridge.
     */
    override fun invoke() {
        val adType = AdType.INTERSTITIAL
        val failureMessage = "Unable to show $adType ad."
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        // Without the mediator component there is no show courier to use, so the interstitial
        // request ends here.
        if (mediatorComponent == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                "Tapsell",
                failureMessage
            )
            return
        }

        // The component is looked up again to reach the bridge's current activity
        val activityComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (activityComponent == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                "Tapsell",
                failureMessage
            )
        }
        val activity = activityComponent?.bridgeState()?.currentActivity
        // An interstitial needs an activity to show from, so nothing reaches the show courier
        // without one.
        if (activity == null) {
            ErrorLogger.logError("Activity instance is required", "Tapsell", failureMessage)
            return
        }
        // The courier gets the ad id together with a lambda that holds the same courier, the
        // activity and the listener.
        val adShowDebouncer = mediatorComponent.showCourier()
        // The ReactInterstitialListener forwards closed, impression, click and failure events for
        // this adId to the React Native bridge.
        adShowDebouncer.show(adId, InterstitialShowCallback(adShowDebouncer, adId, activity, ReactInterstitialListener(mediatorComponent, adId)))
    }
}
