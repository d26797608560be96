/*
 * Asks the courier's request handler for up to maxCount native ads in zoneId in one request
 * whenever invoked, reporting to listener. The count is first capped by the
 * maxAllowedJointNativeRequests setting; the Boolean argument is not read, and extras stay null.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.internal.RequestCourier

internal class MultiNativeAdCallback(
    manager: RequestCourier,
    zoneId: String,
    activity: Activity?,
    listener: RequestResultListener,
    maxCount: Int
) : Function1<Boolean, Unit> {
    val manager: RequestCourier
    val zoneId: String
    val activity: Activity?
    val listener: RequestResultListener
    val maxCount: Int

    @JvmField
    val extras: Map<String, String>? = null

    init {
        this.manager = manager
        this.zoneId = zoneId
        this.activity = activity
        this.listener = listener
        this.maxCount = maxCount
    }

    public override fun invoke(it: Boolean) {
        var count = maxCount
        // With a cap of 5, a maxCount of 8 logs an error and requests 5, while 3 passes unchanged;
        // a count of zero or less is not raised.
        val max: Int = manager.tapsellConfig.getInteger("maxAllowedJointNativeRequests", 5)
        // Clamp the requested count to the configured limit
        if (count > max) {
            Log.e(
                "Tapsell", "Requested number of ads exceeds the maximum of " + max +
                        ". The maximum will be used."
            )
            count = max
        }
        val request = AdRequest.Native(zoneId)
        manager.requestHandler
            .requestAd(request, activity, extras, listener, count)
    }
}
