/*
 * Forwards one ad's interstitial state callbacks to the Flutter side, tagging each event with the
 * adId given at construction. Every callback only schedules its emission inside a cpuExecutor
 * block, fetching the communicator from the component at that moment.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class FlutterAdEventListener2(
    private val mediatorComponent: MediatorComponent,
    private val adId: String
) : AdStateListener.Interstitial {

    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor {
            // The completion state travels as its enum ordinal, so reordering
            // AdShowCompletionState's constants changes the numbers the Flutter side receives.
            mediatorComponent.flutterCommunicator().emitEvent(
                "onAdClosed",
                mapOf("adId" to adId, "completionState" to completionState.ordinal)
            )
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            mediatorComponent
                .flutterCommunicator()
                .emitEvent("onAdImpression", mapOf("adId" to adId))
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            mediatorComponent
                .flutterCommunicator()
                .emitEvent("onAdClicked", mapOf("adId" to adId))
        }
    }

    override fun onAdFailed(message: String) {
        cpuExecutor {
            mediatorComponent.flutterCommunicator().sendFailedShow(adId, message)
        }
    }
}
