/*
 * Requests several native ads at once for one zone. It passes adCount through to a
 * MultiNativeAdCallback, which is submitted to the mediator component's request courier under
 * the zone id.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Promise
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.ad.request.MultiNativeAdCallback
import ir.tapsell.mediation.di.MediatorComponent

internal class NativeAdsRequestAction(
    val zoneId: String,
    val adCount: Int,
    val promise: Promise
) : () -> Unit {

    override fun invoke() {
        val logGroup = "Unable to request for multiple native ads."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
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
                // adCount is forwarded unchanged, with no range check here, and the promise is
                // wrapped in a single PromiseRequestListener for the whole joint request. If the
                // component lookup failed, the promise was rejected and this block is skipped.
                requestManager.request(
                    zoneId,
                    MultiNativeAdCallback(
                        requestManager,
                        zoneId,
                        activity,
                        PromiseRequestListener(promise),
                        adCount
                    )
                )
            }
    }
}
