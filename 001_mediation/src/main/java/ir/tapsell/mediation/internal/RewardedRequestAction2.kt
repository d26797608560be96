/*
 * Requests a rewarded ad for a zone. The mediator component supplies the request courier and the
 * bridge's current activity, and a RewardedAdCallback carrying the promise's listener is
 * submitted under the zone id.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Promise
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.ad.request.RewardedAdCallback
import ir.tapsell.mediation.di.MediatorComponent

internal class RewardedRequestAction2(val zoneId: String, val promise: Promise) : () -> Unit {

    override fun invoke() {
        val logGroup = "Unable to request for ${AdType.REWARDED} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                logGroup
            )
            promise.reject(IllegalStateException("Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed."))
        }
        component?.apply {
                // The courier is fetched once and used twice, as the target of request and as an
                // argument of the action, so both refer to the same instance.
                val requestManager = requestCourier()
                val activity = bridgeState().currentActivity
                requestManager.request(
                    zoneId,
                    RewardedAdCallback(requestManager,
                        zoneId,
                        activity,
                        PromiseRequestListener(promise))
                )
            }

    }
}
