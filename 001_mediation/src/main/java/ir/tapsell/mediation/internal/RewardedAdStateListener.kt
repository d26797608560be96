/*
 * Relays rewarded ad callbacks to the React side and wraps every emit in the CPU executor. The
 * reward, impression and click callbacks become named events whose map holds only the ad id. The
 * close and failure callbacks go through dedicated communicator methods that also carry the
 * completion state or the error message.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class RewardedAdStateListener(
        private val component: MediatorComponent,
        private val adId: String
) : AdStateListener.Rewarded {

    /**
     * The reward has its own event name, separate from onAdClosed, so the receiver learns of it
     * apart from how the ad closed.
     */
    override fun onRewarded() {
        cpuExecutor {
            component.reactCommunicator().emitEvent(
                    eventName = "onUserRewarded",
                    data = Arguments.createMap().apply {
                        putString("adId", adId)
                    }
            )
        }
    }

    /**
     * The completion state passes through unchanged, so the receiver sees how the show ended for
     * this ad id.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) = cpuExecutor {
        component.reactCommunicator().emitAdClosed(adId, completionState)
    }

    override fun onAdImpression() = cpuExecutor {
        component.reactCommunicator().emitEvent(
                eventName = "onAdImpression",
                data = Arguments.createMap().apply {
                    putString("adId", adId)
                }
        )
    }

    override fun onAdClicked() = cpuExecutor {
        component.reactCommunicator().emitEvent(
                eventName = "onAdClicked",
                data = Arguments.createMap().apply {
                    putString("adId", adId)
                }
        )
    }

    /**
     * The failure message is forwarded as given, together with the ad id.
     */
    override fun onAdFailed(message: String) = cpuExecutor {
        component.reactCommunicator().emitAdFailed(adId, message)
    }
}
