/*
 * Each time this callable is invoked, it sends one banner request to the mediator's requester,
 * carrying the placement and the chosen banner size, and results go to the given listener.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.AdMediator

internal class BannerRequestLambda(
    val mediator: AdMediator,
    val placementId: String,
    val bannerSize: BannerSize,
    private val activity: Activity,
    private val listener: RequestResultListener,
) : (Boolean) -> Unit {

    /**
     * Never reassigned, so requests carry null extras.
     */
    val extras: Map<String, String>? = null

    override fun invoke(firstTime: Boolean) {
        mediator.requester.request(
            adRequest = AdRequest.Banner(placementId, bannerSize),
            activity = activity,
            extras = extras,
            listener = listener,
            // Here we always request one ad.
            requestedCount = 1
        )
    }
}
