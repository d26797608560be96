/*
 * Deferred interstitial request, shaped like the onRequest callback that
 * AdRequestManager.requestAd takes.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequest

internal class InterstitialRequestAction(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: PromiseRequestListener
) : (Boolean) -> Unit {

    /**
     * Asks for exactly one interstitial ad for the zone and reports to the given listener; the
     * Boolean argument is ignored.
     */
    override fun invoke(p1: Boolean) {
        requestManager.requestHandler.request(
            AdRequest.Interstitial(zoneId),
            activity,
            null,
            listener,
            1
        )
    }

}
