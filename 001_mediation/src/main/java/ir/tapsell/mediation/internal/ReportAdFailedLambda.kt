/*
 * When invoked, reports to React that the ad with the stored adId failed, along with the stored
 * message.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.di.MediatorComponent

internal class ReportAdFailedLambda(
    private val component: MediatorComponent,
    private val adId: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        component.reactCommunicator().emitFailedShow(adId, message)
    }
}
