/*
 * Relays interstitial events for one ad id to Unity. Each callback pushes the matching message
 * through the component's Unity communicator, and each runs on the CPU executor rather than on the
 * caller's thread.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class UnityInterstitialForwarder(
    private val component: MediatorComponent,
    private val adId: String
) : AdStateListener.Interstitial {
    /**
     * The completion state goes with the close event, so Unity learns how the showing ended, not
     * only that it ended.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) = cpuExecutor {
        component.unityCommunicator().sendAdClosed(adId, completionState)
    }

    override fun onAdImpression() = cpuExecutor {
        component.unityCommunicator().sendAdImpression(adId)
    }

    override fun onAdClicked() = cpuExecutor {
        component.unityCommunicator().sendAdClicked(adId)
    }

    override fun onAdFailed(message: String) = cpuExecutor {
        component.unityCommunicator().sendAdFailed(adId, message)
    }
}
