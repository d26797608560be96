/*
 * Runs as a task that tells Flutter the ad with adId was clicked, through the component's
 * communicator.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class AdClickedEvent(private val component: MediatorComponent, private val adId: String) :
    () -> Unit {
    override fun invoke() {
        component.flutterCommunicator().emitEvent("onAdClicked", mapOf("adId" to adId))
    }
}
