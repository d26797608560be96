/*
 * Binds app-open ad callbacks to one ad id and turns each into the matching event action, which is
 * handed to cpuExecutor rather than invoked directly. The component and ad id are captured at
 * construction and shared by all four callbacks, so every event for that ad goes to the same
 * communicator.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class AppOpenAdStateListener(val component: MediatorComponent, val adId: String) : AdStateListener.AppOpen {

    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor(AdClosedEventAction(component, adId, completionState))
    }

    override fun onAdImpression() {
        cpuExecutor(AdImpressionEventAction(component, adId))
    }

    override fun onAdClicked() {
        cpuExecutor(AdClickedEventAction(component, adId))
    }

    override fun onAdFailed(message: String) {
        cpuExecutor(AdFailedEventAction(component, adId, message))
    }
}
