/*
 * Asks the courier's request handler for a banner of bannerSize in zoneId whenever invoked,
 * reporting to listener; the Boolean argument is not read.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.internal.RequestCourier

internal class BannerRequestTask(
    manager: RequestCourier,
    zoneId: String,
    bannerSize: BannerSize,
    activity: Activity?,
    listener: RequestResultListener
) : Function1<Boolean, Unit> {
    val manager: RequestCourier
    val zoneId: String
    val bannerSize: BannerSize
    val activity: Activity?
    val listener: RequestResultListener

    @JvmField
    val extras: Map<String, String>? = null

    init {
        this.manager = manager
        this.zoneId = zoneId
        this.bannerSize = bannerSize
        this.activity = activity
        this.listener = listener
    }

    /**
     * Extras are always null here, and 1 is passed where MultiNativeAdCallback passes its capped
     * ad count.
     */
    public override fun invoke(it: Boolean) {
        manager.requestHandler.requestAd(
            AdRequest.Banner(zoneId, bannerSize), activity,
            extras, listener, 1
        )
    }
}
