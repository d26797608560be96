/*
 * Sends Unity an OnUserRewarded message carrying the ad id once the user earns the reward.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.MediatorComponent

class RewardedUserAction(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        component.unityCommunicator().sendMessageToUnity("OnUserRewarded", adId)
    }
}
