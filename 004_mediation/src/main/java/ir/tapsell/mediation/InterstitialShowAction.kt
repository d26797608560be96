/*
 * Schedules an interstitial show for one ad id on the show courier. The request is wired with the
 * Unity gateway's current activity and a forwarder that reports the ad's events back to Unity.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.CommonMediatorComponent

internal class InterstitialShowAction(
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        // If the provider returns no component, nothing is scheduled.
        MediatorComponentProvider.getMediatorComponent(
            "Unable to show interstitial ad."
        )?.let { component ->
            (component as CommonMediatorComponent)
            // The courier itself is passed into the request, so the request can reach the mediator
            // when it runs.
            with(component.showCourier()) {
                schedule(
                    adId,
                    ShowInterstitialRequest(
                        this,
                        adId,
                        component.unityGateway().currentActivity(),
                        UnityInterstitialForwarder(component, adId)
                    )
                )
            }
        }
    }
}
