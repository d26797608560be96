/*
 * Asks the courier's request handler for an interstitial ad in zoneId whenever invoked, reporting
 * to listener; the Boolean argument is not read, and extras stay null.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.internal.RequestCourier

internal class InterstitialRequestTask(
    manager: RequestCourier,
    zoneId: String,
    activity: Activity?,
    listener: RequestResultListener
) : Function1<Boolean, Unit> {
    val manager: RequestCourier
    val zoneId: String
    val activity: Activity?
    val listener: RequestResultListener

    @JvmField
    val extras: Map<String, String>? = null

    init {
        this.manager = manager
        this.zoneId = zoneId
        this.activity = activity
        this.listener = listener
    }

    /**
     * The last argument is 1, the place where MultiNativeAdCallback passes how many ads to
     * request.
     */
    public override fun invoke(it: Boolean) {
        manager.requestHandler.requestAd(
            AdRequest.Interstitial(zoneId),
            activity,
            extras,
            listener,
            1
        )
    }
}
