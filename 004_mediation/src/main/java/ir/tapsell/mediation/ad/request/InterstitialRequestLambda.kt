/*
 * Each time this callable is invoked, it sends one interstitial ad request for its placement to
 * the mediator's requester, and results go to the given listener.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.AdMediator

internal class InterstitialRequestLambda(
    val mediator: AdMediator,
    val placementId: String,
    private val activity: Activity,
    private val listener: RequestResultListener,
) : (Boolean) -> Unit {

    /**
     * Never reassigned, so requests carry null extras.
     */
    val extras: Map<String, String>? = null

    override fun invoke(firstTime: Boolean) {
        mediator.requester.request(
            adRequest = AdRequest.Interstitial(placementId),
            activity = activity,
            extras = extras,
            listener = listener,
            // Here we always request one ad.
            requestedCount = 1
        )
    }
}
