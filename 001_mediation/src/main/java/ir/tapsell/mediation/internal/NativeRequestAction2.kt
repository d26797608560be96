/*
 * Requests a single native ad for a zone by submitting a NativeAdCallback to the mediator
 * component's request courier, with the current activity read from the bridge state.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Promise
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.ad.request.NativeAdCallback
import ir.tapsell.mediation.di.MediatorComponent

internal class NativeRequestAction2(val zoneId: String, val promise: Promise) : () -> Unit {

    override fun invoke() {
        val logGroup = "Unable to request for ${AdType.NATIVE} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        // When no component is registered, the error is logged under this ad type's group, the
        // promise is rejected and the apply block below is skipped.
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                logGroup
            )
            promise.reject(IllegalStateException(logGroup))
        }
        component?.apply {
                val requestManager = requestCourier()
                val activity = bridgeState().currentActivity
                requestManager.request(
                    zoneId,
                    NativeAdCallback(requestManager,
                        zoneId,
                        activity,
                        PromiseRequestListener(promise))
                )
            }

    }
}
