/*
 * When invoked, reports to React that the ad with the stored adId has closed, passing the
 * completion state captured at construction.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class ReportAdClosedLambda(
    private val component: MediatorComponent,
    private val adId: String,
    private val completionState: AdShowCompletionState
) : () -> Unit {

    override fun invoke() {
        component.reactCommunicator().emitAdClosed(adId, completionState)
    }
}
