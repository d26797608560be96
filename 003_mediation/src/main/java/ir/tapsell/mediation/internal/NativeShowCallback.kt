/*
 * Shows a claimed native fill inside the given NativeAdView. The NativeAdapter of the fill's
 * network gets the view, the activity and a listener that reports each event before passing it to
 * stateListener; a fill whose adapter is not a NativeAdapter is not shown.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class NativeShowCallback(
        private val showCourier: ShowCourier,
        private val adId: String,
        private val view: NativeAdView,
        private val activity: Activity,
        private val stateListener: AdStateListener.Native
) : (AdFillInfo) -> Unit {

    override fun invoke(fillInfo: AdFillInfo) {
        val adShower = showCourier.showHandler
        (adShower.getAdapter(fillInfo.adNetwork, fillInfo.type) as? NativeAdapter)?.showAd(
                fillInfo.requestId,
                view,
                fillInfo.options as? AdOptions.Native,
                activity,
                BaseAdapterListener.NativeAdapterListener(fillInfo, stateListener, adShower.reportManager)
        )
    }
}
