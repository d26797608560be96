/*
 * Forwards app-open ad state events for one zone to the React communicator, tagging each with the
 * zone id. Every callback is posted to the CPU executor rather than run on the calling thread.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

class AppOpenAdListener(
        private val component: MediatorComponent,
        private val zoneId: String
) : AdStateListener.AppOpen {

    /**
     * The completion state is passed through unchanged with the zone id.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor {
            component.reactCommunicator()
                    .onAdClosed(zoneId, completionState)
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            component.reactCommunicator()
                    .onAdImpression(zoneId)
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            component.reactCommunicator()
                    .onAdClicked(zoneId)
        }
    }

    override fun onAdFailed(message: String) {
        cpuExecutor {
            component.reactCommunicator()
                    .onAdFailed(zoneId, message)
        }
    }
}
