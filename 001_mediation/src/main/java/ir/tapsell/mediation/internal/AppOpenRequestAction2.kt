/*
 * Requests an app-open ad for a zone from the bridge. It looks up the mediator component and
 * passes the zone and a new AppOpenRequestAction to the component's request courier. The promise
 * is wrapped in a PromiseRequestListener for that action. When no component is registered, the
 * failure is logged, the promise is rejected and no request is made.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Promise
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

internal class AppOpenRequestAction2(val zoneId: String, val promise: Promise) : () -> Unit {

    override fun invoke() {
        val logGroup = "Unable to request for ${AdType.APP_OPEN} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                logGroup
            )
            promise.reject(IllegalStateException("$logGroup Unable to obtain the Tapsell mediator component."))
        }
        component?.apply {
            val requestManager = requestCourier()
            val activity = bridgeState().currentActivity
            requestManager.request(
                zoneId,
                AppOpenRequestAction(requestManager, zoneId, activity, PromiseRequestListener(promise))
            )
        }

    }
}
