/*
 * Starts a rewarded ad request for one zone on behalf of a React caller. It looks up the mediator
 * component, and if one is found it passes the zone to the request courier. The result reaches the
 * JavaScript promise through a PromiseRequestListener inside an AdRequestLambda.
 */
package ir.tapsell.mediation

import android.app.Activity
import com.facebook.react.bridge.Promise
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdRequestLambda
import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent

internal class RequestRewardedAdLambda(
        private val zoneId: String,
        private val promise: Promise
) : () -> Unit {
    override fun invoke() {

        val adType = AdType.REWARDED
        val errorMessage = "Unable to request for $adType ad."

        val mediatorComponent = getComponent<MediatorComponent>("Tapsell", errorMessage)

        // If no component is available, nothing is requested here and the promise is not settled
        // by this method.
        if (mediatorComponent != null) {
            val requestCourier = (mediatorComponent as CommonMediatorComponent).requestCourier()

            // The current activity may be null; it is passed along as is.
            val currentActivity: Activity? = mediatorComponent.bridgeState().currentActivity
            requestCourier.requestAd(
                    zoneId,
                    AdRequestLambda(
                            requestCourier,
                            zoneId,
                            currentActivity,
                            PromiseRequestListener(promise)
                    )
            )
        }
    }
}
