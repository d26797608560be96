/*
 * Deferred single native-ad request, shaped like the onRequest callback that
 * AdRequestManager.requestAd takes.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequest

internal class NativeRequestAction(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: PromiseRequestListener
) : (Boolean) -> Unit {

    /**
     * Asks for exactly one native ad for the zone and reports to the given listener; the Boolean
     * argument is ignored.
     */
    override fun invoke(p1: Boolean) {
        requestManager.requestHandler.request(
            AdRequest.Native(zoneId),
            activity,
            null,
            listener,
            1
        )
    }

}
