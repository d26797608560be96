/*
 * Relays impression, click and failure events for one native ad id to Unity through the
 * component's communicator. Each event is posted on the CPU executor. Unlike the interstitial
 * relay, there is no close event.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.di.MediatorComponent

internal class NativeAdForwarder(
    private val component: MediatorComponent,
    private val adId: String
) : AdStateListener.Native {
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
