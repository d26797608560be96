/*
 * Forwards the lifecycle events of one banner ad to Flutter as events tagged with adId. Each
 * callback hands its emission to cpuExecutor instead of emitting on the thread that reported it.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class BannerAdStateListener(
    private val component: MediatorComponent,
    private val adId: String
) : AdStateListener.Banner {

    override fun onAdImpression() = cpuExecutor {
        component.flutterCommunicator().emitEvent("onAdImpression", mapOf("adId" to adId))
    }

    override fun onAdClicked() = cpuExecutor {
        component.flutterCommunicator().emitEvent("onAdClicked", mapOf("adId" to adId))
    }

    override fun onAdFailed(message: String) = cpuExecutor {
        component.flutterCommunicator().sendFailedShow(adId, message)
    }
}
