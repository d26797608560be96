/*
 * Sends Unity the failure message for the rewarded ad with the given id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.MediatorComponent

class RewardedFailedAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        component.unityCommunicator().sendAdFailed(adId, message)
    }

}
