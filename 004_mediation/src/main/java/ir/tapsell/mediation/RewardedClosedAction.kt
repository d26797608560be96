/*
 * Reports to Unity that the rewarded ad with the given id closed, passing along how the showing
 * completed.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

class RewardedClosedAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val completionState: AdShowCompletionState,
) : () -> Unit {

    override fun invoke() {
        component.unityCommunicator().sendAdClosed(adId, completionState)
    }

}
