/*
 * This callable requests several native ads for one placement in a single call to the mediator's
 * requester, and caps the count at a configured maximum.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.AdMediator

internal class NativeJointRequestLambda(
    val mediator: AdMediator,
    val placementId: String,
    private val activity: Activity,
    private val listener: RequestResultListener,
    private val count: Int,
) : (Boolean) -> Unit {

    val extras: Map<String, String>? = null

    override fun invoke(firstTime: Boolean) {
        var requestCount = count
        // The maximum is read on every invocation and defaults to 5; with that default, a count of
        // 8 is lowered to 5 with an error log, while a count of 3 passes unchanged.
        val maxRequests = mediator.config.getInteger(
            key = "maxAllowedJointNativeRequests",
            default = 5
        )

        if (requestCount > maxRequests) {
            Log.e(
                "Tapsell",
                "Requested number of ads exceeds the maximum of $maxRequests. The maximum will be used."
            )
            requestCount = maxRequests
        }

        mediator.requester.request(
            adRequest = AdRequest.Native(placementId),
            activity = activity,
            extras = extras,
            listener = listener,
            requestedCount = requestCount
        )
    }
}
