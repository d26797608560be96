/*
 * Resolves the mediator component, its show courier and the current Unity activity, then hands the
 * courier a rewarded show request keyed by the ad id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.CommonMediatorComponent

/**
 * Shows the rewarded ad [adId] in the current Unity activity through the show courier.
 */
class ShowRewardedAdAction(
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        val mediatorComponent =
            MediatorComponentProvider.componentOrNull("Unable to show rewarded ad.") ?: return
        // A component that is not a CommonMediatorComponent throws ClassCastException here.
        val commonMediatorComponent = mediatorComponent as CommonMediatorComponent
        val courier: ShowCourier = commonMediatorComponent.showCourier()
        val activity = mediatorComponent.unityGateway().currentActivity()
        // The request carries the courier itself and a RewardedAdListener that relays the ad's
        // events to Unity.
        courier.show(
            adId, ShowRewardedAdRequest(
                courier,
                adId,
                activity,
                RewardedAdListener(mediatorComponent, adId)
            )
        )
    }
}
