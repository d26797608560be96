package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

/**
 * A class that implements the [AdStateListener.Interstitial] interface and provides methods to handle ad lifecycle events.
 * It emits the events to the React Native bridge using the [ReactAdCommunicator] object.
 *
 * @param component The [MediatorComponent] object that provides the required dependencies for the class.
 * @param adId The identifier of the ad that the class is listening to.
 */
internal class ReactInterstitialListener(
    private val component: MediatorComponent,
    private val adId: String,
) : AdStateListener.Interstitial {

    /**
     * Emits an ad closed event to the React Native bridge.
     *
     * @param state The completion state of the ad that was closed.
     */
    override fun onAdClosed(state: AdShowCompletionState) {
        // Each event is handed to the CPU executor, so the calling thread does not wait for the
        // bridge emission.
        cpuExecutor {
            // The communicator is fetched when the task runs, and the adId captured at
            // construction tells JavaScript which ad the event belongs to.
            component.reactCommunicator().emitAdClosed(adId, state)
        }
    }

    /**
     * Emits an ad impression event to the React Native bridge.
     */
    override fun onAdImpression() {
        cpuExecutor {
            component.reactCommunicator().emitAdImpression(adId)
        }
    }

    /**
     * Emits an ad clicked event to the React Native bridge.
     */
    override fun onAdClicked() {
        cpuExecutor {
            component.reactCommunicator().emitAdClicked(adId)
        }
    }

    /**
     * Emits a failed show event to the React Native bridge.
     *
     * @param message The error message that describes the failure.
     */
    override fun onAdFailed(message: String) {
        cpuExecutor {
            // Failures are forwarded with the listener's own adId, so JavaScript can match them to
            // the show call that failed.
            component.reactCommunicator().emitFailedShow(adId, message)
        }
    }
}
