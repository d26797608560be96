/*
 * Requests a banner ad for a zone when invoked. It looks up the mediator component, maps the
 * integer banner type to a BannerSize and hands a BannerRequest to the request courier. The
 * outcome reaches the given promise through a PromiseRequestListener.
 */
package ir.tapsell.mediation

import com.facebook.react.bridge.Promise
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.BannerRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent

public class BannerRequestAction(private val zoneId: String, private val bannerType: Int, private val promise: Promise) :
    () -> Unit {
    override fun invoke() {
        val adType = AdType.BANNER
        val sourceTag = "Unable to request for $adType ad."
        val component: MediatorComponent? = TapsellInternals.getComponent(MediatorComponent::class.java)
        // Without the component only an error is logged; the let block below is then skipped, so
        // no request is sent and the promise is not touched here.
        if (component == null) {
            ErrorLogger.logError(
                "Unable to obtain the Tapsell mediator component. " +
                        "This probably means that the Tapsell initialization has failed.",
                "Tapsell",
                sourceTag
            )
        }
        component?.let {
            // The cast requires the component to be a CommonMediatorComponent; any other
            // implementation throws ClassCastException here.
            val requestCourier = (it as CommonMediatorComponent).requestCourier()
            val currentActivity = it.bridgeState().currentActivity
            // Takes the first BannerSize whose value equals bannerType; with no match a
            // TapsellException leaves invoke before any request is made.
            val bannerSize = BannerSize.values().firstOrNull { size -> size.value == bannerType }
                ?: throw TapsellException("Invalid value was received for banner type integer: $bannerType")

            requestCourier.requestAd(
                zoneId,
                BannerRequest(
                    requestCourier,
                    zoneId,
                    bannerSize,
                    currentActivity,
                    PromiseRequestListener(promise)
                )
            )
        }
    }
}
