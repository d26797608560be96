/*
 * Runnable action that requests an app-open ad for a zone through the mediator component's request
 * courier, passing the bridge's current activity and resolving the React Native promise through
 * RequestPromiseListener. If the component cannot be obtained, it logs an error and makes no
 * request.
 */
package ir.tapsell.mediation

import com.facebook.react.bridge.Promise
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.di.MediatorComponent

class AppOpenRequestAction(
    private val zoneId: String,
    private val promise: Promise,
) : () -> Unit {
    override fun invoke() {
        // Message used as the context of the error log when the component is missing.
        val woo = "Unable to request for ${AdType.APP_OPEN} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: run {
                ErrorLogger.logError(
                    "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                    "Tapsell",
                    woo,
                )
                null
            }
        if (component != null) {
            component.requestCourier().requestAd(
                zoneId,
                component.bridgeState().currentActivity,
                RequestPromiseListener(promise)
            )
        }
    }
}
