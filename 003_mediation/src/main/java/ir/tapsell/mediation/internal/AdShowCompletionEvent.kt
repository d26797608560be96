/*
 * Runs as a task that reports to Flutter, through the component's communicator, how showing the ad
 * with adId ended, passing the given completion state.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class AdShowCompletionEvent(
    private val component: MediatorComponent,
    private val adId: String,
    private val state: AdShowCompletionState
) : () -> Unit {

    override fun invoke() {
        component.flutterCommunicator().notifyAdClosed(adId, state)
    }
}
