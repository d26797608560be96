/*
 * Bridges a React Native call to a request for several native ads at once: on invoke it looks up
 * the mediator component and sends a MultipleNativeAdRequest carrying the zone, the current
 * activity, a promise-wrapping listener and adCount through the request courier.
 */
package ir.tapsell.mediation

import com.facebook.react.bridge.Promise
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.ad.request.MultipleNativeAdRequest
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Requests adCount native ads for the zone when invoked. If the mediator component is unavailable,
 * it logs the error, rejects the promise and requests nothing.
 */
internal class RequestMultipleNativeAds(
    private val zoneId: String,
    private val adCount: Int,
    private val promise: Promise
) : () -> Unit {

    override fun invoke() {
        val logTag = "Tapsell"
        val errorMessage = "Unable to request for multiple native ads."

        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                logTag,
                errorMessage
            )
            // The promise is rejected with the log tag as its code; execution continues, and the
            // null-safe run on component below is what prevents the request.
            promise.reject(logTag, errorMessage)
        }

        component?.run {
            with(requestCourier()) {
                val currentActivity = bridgeState().currentActivity
                // adCount is passed on unchecked, so a zero or negative value reaches the request
                // exactly as given.
                requestAd(
                    zoneId, MultipleNativeAdRequest(
                        this,
                        zoneId,
                        currentActivity,
                        PromiseRequestListener(promise),
                        adCount
                    )
                )
            }
        }
    }
}
