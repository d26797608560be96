/*
 * Deferred banner request, shaped like the onRequest callback that AdRequestManager.requestAd
 * takes.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.BannerSize

internal class BannerRequestAction(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val size: BannerSize,
    private val activity: Activity,
    private val listener: PromiseRequestListener
) : (Boolean) -> Unit {

    /**
     * Asks for exactly one banner of the stored size for the zone and reports to the given
     * listener; the Boolean argument is ignored.
     */
    override fun invoke(p1: Boolean) {
        requestManager.requestHandler.request(
            AdRequest.Banner(zoneId, size),
            activity,
            null,
            listener,
            1
        )
    }

}
