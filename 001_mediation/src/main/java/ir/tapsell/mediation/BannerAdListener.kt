/*
 * Forwards impression, click and failure events for one banner ad id to the component's react
 * communicator. Each event is wrapped in a cpuExecutor block.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.di.MediatorComponent

internal class BannerAdListener(private val component: MediatorComponent, private val adId: String) : AdStateListener.Banner {
    override fun onAdImpression() {
        cpuExecutor {
            component.reactCommunicator().notifyAdImpression(adId)
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            component.reactCommunicator().notifyAdClicked(adId)
        }
    }

    /**
     * The failure message is passed to the communicator unchanged, together with the ad id.
     */
    override fun onAdFailed(message: String) {
        cpuExecutor {
            component.reactCommunicator().notifyAdFailed(adId, message)
        }
    }
}
