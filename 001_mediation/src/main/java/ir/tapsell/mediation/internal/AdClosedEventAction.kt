/*
 * When invoked, forwards an ad-closed notice for one ad, with its completion state, to the
 * component's React communicator through emitAdClosed.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class AdClosedEventAction(
    val component: MediatorComponent,
    val adId: String,
    val completionState: AdShowCompletionState
) : () -> Unit {

    override fun invoke() {
        component.reactCommunicator().emitAdClosed(adId, completionState)
    }
}
