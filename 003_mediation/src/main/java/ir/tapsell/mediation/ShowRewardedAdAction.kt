/*
 * Shows a rewarded ad from Flutter. It gets the mediator component and the current activity, then
 * passes the ad id to the show courier. A callback wraps a listener that reports the ad's events
 * back to Flutter.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.flutter.FlutterHelper

internal class ShowRewardedAdAction(
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        val message = "Unable to show ${AdType.REWARDED} ad."

        // Each helper receives the failure message and returns null when its part is unavailable,
        // which ends the show attempt.
        val mediatorComponent = FlutterHelper.getMediatorComponent(message) ?: return
        val activity = FlutterHelper.getActivity(message) ?: return

        mediatorComponent as CommonMediatorComponent
        val showCourier = mediatorComponent.showCourier()
        showCourier
            .show(
                adId,
                RewardedShowCallback(
                    showCourier, adId,
                    activity, FlutterAdEventListener(mediatorComponent, adId)
                )
            )
    }
}
