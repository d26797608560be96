/*
 * Relays interstitial ad callbacks for one adId to React through the mediator component's react
 * communicator. Impressions and clicks are emitted as "onAdImpression" and "onAdClicked" events
 * with an adId map, while closing and failure go through reportAdClosed and reportAdFailed. Every
 * callback runs its work inside cpuExecutor.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class InterstitialAdListener(
    private val component: MediatorComponent,
    private val adId: String,
) : AdStateListener.Interstitial {
    /**
     * The completion state from the SDK is handed on unchanged together with the adId.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor {
            component.reactCommunicator().reportAdClosed(adId, completionState)
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            component.reactCommunicator().emitEvent("onAdImpression", Arguments.createMap().apply {
                putString("adId", adId)
            })
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            component.reactCommunicator().emitEvent("onAdClicked", Arguments.createMap().apply {
                putString("adId", adId)
            })
        }
    }

    override fun onAdFailed(message: String) {
        cpuExecutor {
            component.reactCommunicator().reportAdFailed(adId, message)
        }
    }
}
