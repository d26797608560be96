/*
 * Deferred app-open request, shaped like the task that RequestCourier.request
 * takes.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequest

internal class AppOpenRequestAction(
    private val requestManager: RequestCourier,
    private val zoneId: String,
    private val activity: Activity?,
    private val listener: PromiseRequestListener
) : (Boolean) -> Unit {

    /**
     * Asks for exactly one app-open ad for the zone and reports to the given listener; the Boolean
     * argument is ignored.
     */
    override fun invoke(p1: Boolean) {
        requestManager.requestHandler.requestAd(
            AdRequest.AppOpen(zoneId),
            activity,
            null,
            listener,
            1
        )
    }

}
