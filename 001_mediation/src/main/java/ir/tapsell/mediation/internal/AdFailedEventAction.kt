/*
 * When invoked, passes the ad id and failure message to the React communicator's emitFailedShow.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class AdFailedEventAction(
    val component: MediatorComponent,
    val adId: String,
    val message: String
) : () -> Unit {

    override fun invoke() {
        component.reactCommunicator().emitFailedShow(adId, message)
    }
}
