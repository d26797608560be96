/*
 * Wraps a processRequest call for a given request id and optional activity, so it can run later as
 * a plain function.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequestManager

internal class DeferredRequestAction(
    private val adRequest: AdRequestManager,
    private val requestId: AdRequestId,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        adRequest.processRequest(requestId, activity)
    }
}
