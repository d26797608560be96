/*
 * Forwards native ad lifecycle callbacks to the React side, running each one on the CPU executor
 * so the calling thread only schedules the work. Impressions are built here as an event map keyed
 * by the ad id. Clicks, failures and closes are handed to shared lambda objects that receive the
 * same component and ad id.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class NativeAdStateListener(
        private val component: MediatorComponent,
        private val adId: String
) : AdStateListener.Native {
    override fun onAdImpression() {
        cpuExecutor {
            component.reactCommunicator().emitEvent(
                    "onAdImpression",
                    Arguments.createMap().apply {
                        // The ad id is the whole payload, so the receiver can match the event to
                        // the ad it asked to show.
                        putString("adId", adId)
                    }
            )
        }
    }

    /**
     * Uses EmitInterstitialClickedLambda for native clicks too, so the click event comes from that
     * shared lambda rather than from this class.
     */
    override fun onAdClicked() = cpuExecutor(EmitInterstitialClickedLambda(component, adId))

    override fun onAdFailed(message: String) = cpuExecutor(ReportAdFailedLambda(component, adId, message))

    fun onAdClosed(completionState: AdShowCompletionState) = cpuExecutor(ReportAdClosedLambda(component, adId, completionState))
}
