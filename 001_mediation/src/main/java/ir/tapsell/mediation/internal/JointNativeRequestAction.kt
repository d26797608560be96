/*
 * Deferred request for several native ads at once, shaped like AdRequestManager.requestAd's
 * onRequest callback, with the count capped by config before it reaches the handler.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.core.LogTag

internal class JointNativeRequestAction(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: PromiseRequestListener,
    private val count: Int
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val request = requestManager.requestHandler
        val adRequest = AdRequest.Native(zoneId)
        var countToRequest = count
        // The cap comes from the config key maxAllowedJointNativeRequests, and 5 is passed as the
        // default.
        val maxRequestCount = requestManager.config.getInteger("maxAllowedJointNativeRequests", 5)
        // Only counts above the cap are clamped: with a cap of 5, a count of 8 logs an error and
        // requests 5, while zero or negative counts pass through unchanged.
        if (countToRequest > maxRequestCount) {
            Log.e(
                LogTag.T_TAPSELL(), "Requested number of ads exceeds the maximum of $maxRequestCount. " +
                        "The maximum will be used."
            )
            countToRequest = maxRequestCount
        }
        request.request(
            adRequest,
            activity,
            null,
            listener,
            countToRequest
        )
    }

}
