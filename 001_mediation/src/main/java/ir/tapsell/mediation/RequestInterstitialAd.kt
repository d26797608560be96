/*
 * Bridges a React Native call to an interstitial ad request: on invoke it looks up the mediator
 * component, then passes the zone, the current activity and a listener wrapping the promise to the
 * request courier.
 */
package ir.tapsell.mediation

import com.facebook.react.bridge.Promise
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.InterstitialAdRequest
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Requests an interstitial ad for the zone when invoked. If the mediator component is unavailable,
 * it logs the error, rejects the promise and requests nothing.
 */
internal class RequestInterstitialAd(
    private val zoneId: String,
    private val promise: Promise
) : () -> Unit {

    override fun invoke() {
        val logTag = "Tapsell"
        val errorMessage = "Unable to request for ${AdType.INTERSTITIAL} ad."

        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                logTag,
                errorMessage
            )
            // The log tag serves as the rejection code; no return follows, so the null-safe run
            // below is what skips the request.
            promise.reject(logTag, errorMessage)
        }

        component?.run {
            with(requestCourier()) {
                val currentActivity = bridgeState().currentActivity
                // Inside with, this is the request courier, so the same courier both builds into
                // the request and sends it for the zone.
                requestAd(zoneId, InterstitialAdRequest(this, zoneId, currentActivity, PromiseRequestListener(promise)))
            }
        }
    }
}
