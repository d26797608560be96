/*
 * Forwards banner ad callbacks for one adId to React through the mediator component's react
 * communicator. Impressions and clicks become "onAdImpression" and "onAdClicked" events carrying
 * an adId map, while failures go through emitFailedShow. Every callback wraps its work in
 * cpuExecutor.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Arguments
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

internal class BannerAdListener(
    private val component: MediatorComponent,
    private val adId: String
) : AdStateListener.Banner {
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

    /**
     * The SDK's failure message is passed on unchanged together with the adId this listener was
     * built for.
     */
    override fun onAdFailed(message: String) {
        cpuExecutor {
            component.reactCommunicator().emitFailedShow(adId, message)
        }
    }
}
