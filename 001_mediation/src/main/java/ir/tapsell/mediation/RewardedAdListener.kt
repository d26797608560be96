/*
 * Forwards rewarded ad lifecycle callbacks to React Native as events tagged with the ad's id. Each
 * callback runs its emission on cpuExecutor, so the thread that calls the listener does not do the
 * event work itself.
 */
package ir.tapsell.mediation

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class RewardedAdListener(
    private val component: MediatorComponent,
    private val adId: String
) : AdStateListener.Rewarded {
    override fun onRewarded() {
        // The reward event is built inline as an "onUserRewarded" map holding only adId.
        cpuExecutor {
            component.reactCommunicator().emitEvent(
                "onUserRewarded", Arguments.createMap().apply {
                    putString("adId", adId)
                }
            )
        }
    }

    /**
     * The completion state is passed through, so the JavaScript side can tell how the ad was
     * closed.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor {
            component.reactCommunicator().emitAdClosed(adId, completionState)
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            component.reactCommunicator().emitAdImpression(adId)
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            component.reactCommunicator().emitAdClicked(adId)
        }
    }

    override fun onAdFailed(message: String) {
        cpuExecutor {
            component.reactCommunicator().emitFailedShow(adId, message)
        }
    }
}
