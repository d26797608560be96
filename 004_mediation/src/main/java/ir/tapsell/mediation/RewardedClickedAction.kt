/*
 * Sends Unity a click notice for the given rewarded ad id via the component's communicator.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.MediatorComponent

class RewardedClickedAction(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        component.unityCommunicator().sendAdClicked(adId)
    }
}
