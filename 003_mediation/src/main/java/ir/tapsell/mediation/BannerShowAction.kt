/*
 * Shows a banner in a caller-supplied container when invoked by the debouncer. The host's show
 * handler supplies the ad for the id and the adapter for that ad's network and type. The adapter
 * places the ad with a listener that relays state to the caller and reports through the handler's
 * report manager.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener

internal class BannerShowAction(
    private val host: AdShowDebouncer,
    private val container: BannerContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Banner
) : (Boolean) -> Unit {
    override fun invoke(debounced: Boolean) {
        val showManager = host.showHandler
        if (container.childCount > 0) {
            Log.w(
                "Tapsell",
                "Provided ad container cannot contain any child views. The views will be removed."
            )
            // Clearing is posted to the UI executor after a warning, because the container must
            // hold only the banner.
            uiExecutor(BannerClearCallback(container))
        }

        // Returns without showing if there is no ad for this id or the adapter is not a
        // BannerAdapter.
        val ad = showManager.showAd(listener, adId) ?: return
        val adapter = showManager.getAdapter(ad.adNetwork, ad.type) as? BannerAdapter ?: return

        // Options of any other kind become null instead of failing.
        val adOptions = ad.options as? AdOptions.Banner

        adapter.showAd(
            ad.requestId,
            container,
            adOptions,
            activity,
            BaseAdapterListener.BannerAdapterListener(
                ad,
                listener,
                showManager.reportManager
            )
        )
    }
}
