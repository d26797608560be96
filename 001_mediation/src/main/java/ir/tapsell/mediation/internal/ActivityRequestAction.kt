/*
 * Deferred action that, each time it is invoked, calls requestAd with the stored listener and
 * activity.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequester

internal class ActivityRequestAction(
    private val adRequest: AdRequester,
    private val resultListener: AdRequestBase,
    private val activity: Activity,
) : () -> Unit {
    override fun invoke() {
        adRequest.requestAd(resultListener, activity)
    }
}
