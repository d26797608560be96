/*
 * Requests an interstitial ad for a zone. It looks up the mediator component, takes its request
 * courier and the bridge's current activity, and submits an InterstitialRequestTask keyed by the
 * zone id.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Promise
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.ad.request.InterstitialRequestTask
import ir.tapsell.mediation.di.MediatorComponent

internal class InterstitialRequestAction2(val zoneId: String, val promise: Promise) : () -> Unit {

    override fun invoke() {
        val logGroup = "Unable to request for ${AdType.INTERSTITIAL} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                logGroup
            )
            promise.reject(IllegalStateException(logGroup))
        }
        // This block only runs when the lookup found a component; otherwise the error is
        // logged, the promise is rejected and no request is sent. The request
        // action receives the same courier it is submitted to.
        component?.apply {
                val requestManager = requestCourier()
                val activity = bridgeState().currentActivity
                requestManager.request(
                    zoneId,
                    InterstitialRequestTask(requestManager,
                        zoneId,
                        activity,
                        PromiseRequestListener(promise))
                )
            }

    }
}
