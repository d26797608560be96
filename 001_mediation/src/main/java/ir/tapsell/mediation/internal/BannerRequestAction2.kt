/*
 * Requests a banner ad for a zone, taking the banner type as an integer from JS and turning it
 * into a BannerSize before handing a BannerRequestTask to the request courier. The component
 * lookup comes first; if it fails, an error is logged and the promise is rejected.
 */
package ir.tapsell.mediation.internal

import com.facebook.react.bridge.Promise
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.ad.request.BannerRequestTask
import ir.tapsell.mediation.di.MediatorComponent

internal class BannerRequestAction2(val zoneId: String,
                                    val bannerType: Int,
                                    val promise: Promise) : () -> Unit {

    override fun invoke() {
        val logGroup = "Unable to request for ${AdType.BANNER} ad."
        val component = TapsellInternals.getComponent(MediatorComponent::class.java)
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. This probably means that the Tapsell initialization has failed.",
                LogTag.T_TAPSELL(),
                logGroup
            )
            promise.reject(TapsellException("Unable to obtain the Tapsell mediator component."))
        }
        component?.apply {
                val requestManager = requestCourier()
                val activity = bridgeState().currentActivity
                // Maps the integer received from JS to its banner size
                val bannerSize = BannerSize.values().find { it.value == bannerType }
                    ?: run {
                        promise.reject(TapsellException("Invalid value was received for banner type integer: $bannerType"))
                        return
                    }
                // The lookup matches bannerType against each BannerSize value. An integer that
                // matches none rejects the promise with a TapsellException and returns from invoke
                // before any request is made.
                requestManager.request(
                    zoneId,
                    BannerRequestTask(requestManager,
                        zoneId,
                        bannerSize,
                        activity,
                        PromiseRequestListener(promise))
                )
            }

    }
}
