/*
 * Shows a filled native ad inside the given NativeAdView when a debounced trigger arrives. The
 * fill is claimed through ShowHandler so it is shown only once, and the view, activity and a
 * generic AdState go to the matching NativeAdapter.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdState
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class NativeShowAction(
    private val courier: ShowCourier,
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity,
    private val listener: NativeAdStateListener,
) : (Boolean) -> Unit {

    override fun invoke(trigger: Boolean) {
        val showHandler = courier.showHandler
        val adFillInfo = showHandler.claimAdInfo(adId, listener) ?: return
        val adapter = showHandler.adapterFor(adFillInfo.adNetwork, adFillInfo.type)
            as? NativeAdapter ?: return
        // Null when the fill carries options of another kind, and the adapter then receives that
        // null.
        val adOptions = adFillInfo.options as? AdOptions.Native
        adapter.showAd(
            adFillInfo.id,
            view,
            adOptions,
            activity,
            AdState(adFillInfo, listener, showHandler.reportManager)
        )
    }
}
