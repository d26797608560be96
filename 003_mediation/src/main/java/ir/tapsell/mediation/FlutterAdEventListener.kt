/*
 * Passes the state changes of one rewarded ad to Flutter. Each callback runs on the CPU executor
 * and tags its payload with the ad id. Most callbacks send a named event, and failures go through
 * a separate failed-show call.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class FlutterAdEventListener(
    private val mediatorComponent: MediatorComponent,
    private val adId: String
) :
    AdStateListener.Rewarded {

    override fun onRewarded() {
        cpuExecutor {
            mediatorComponent.flutterCommunicator().emitEvent(
                "onUserRewarded", mapOf("adId" to adId)
            )
        }
    }

    /**
     * The completion state is sent as its enum ordinal, so reordering AdShowCompletionState
     * changes the numbers Flutter receives.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor {
            mediatorComponent.flutterCommunicator().emitEvent(
                "onAdClosed",
                mapOf("adId" to adId, "completionState" to completionState.ordinal)
            )
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            mediatorComponent.flutterCommunicator().emitEvent(
                "onAdImpression", mapOf("adId" to adId)
            )
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            mediatorComponent.flutterCommunicator().emitEvent(
                "onAdClicked", mapOf("adId" to adId)
            )
        }
    }

    /**
     * Unlike the other callbacks, this one carries the error message and is sent through
     * sendFailedShow rather than a named event.
     */
    override fun onAdFailed(message: String) {
        cpuExecutor {
            mediatorComponent.flutterCommunicator().sendFailedShow(adId, message)
        }
    }
}
