/*
 * Shows a stored native ad when invoked, and ignores its Boolean argument. The debouncer's show
 * handler returns the ad's fill info, and its network and type select a NativeAdapter. That
 * adapter renders the ad into the view, with a listener that reports through the report manager.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class NativeAdShowCallback(
    private val holder: AdShowDebouncer,
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity,
    private val listener: AdStateListener.Native
): (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        val manager = holder.showHandler
        val info = manager.showAd(listener, adId)
        val adapter = info?.let {
            manager.getAdapter(info.adNetwork, info.type) as? NativeAdapter
        }
        // A non-null adapter implies non-null info, so the !! cannot throw. Nothing is shown when
        // info is null or the adapter isn't native.
        adapter?.showAd(
            info!!.requestId,
            view,
            info.options as? AdOptions.Native,
            activity,
            BaseAdapterListener.NativeAdapterListener(
                info,
                listener,
                manager.reportManager
            )
        )
    }
}
