/*
 * Runs as a task that sends Flutter an error event for adId with the given message, through the
 * component's communicator.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class AdErrorEvent(
    private val component: MediatorComponent,
    private val adId: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        component.flutterCommunicator().sendFailedShow(adId, message)
    }
}
