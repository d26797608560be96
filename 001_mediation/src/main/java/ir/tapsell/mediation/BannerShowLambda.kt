/*
 * Handles a banner show for one ad id. It clears any views already in the container, takes the
 * stored fill info for that id from the debouncer's show handler, and asks the matching banner
 * adapter to render into the container. An error while looking up the adapter goes to the
 * listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.callback.BannerAdCallback

internal class BannerShowLambda(private val owner: AdShowDebouncer, private val container: BannerContainer, private val adId: String, private val activity: Activity, private val listener: AdStateListener.Banner) : Function1<Boolean, Unit> {
    override fun invoke(ready: Boolean) {
        // The container is cast to ViewGroup to count its children, and the removal is handed to
        // uiExecutor rather than done inline.
        if ((container as ViewGroup).childCount > 0) {
            Log.w("Tapsell", "Provided ad container cannot contain any child views. The views will be removed.")
            uiExecutor(ClearBannerContainerLambda(container))
        }
        val showManager = owner.showHandler
        val fillInfo = showManager.consumeFillInfo(adId, listener)
        if (fillInfo != null) {
            // A null fill info, or an adapter that is not a BannerAdapter, ends the call without a
            // show; an adapter that is not available fails the show.
            val adapter = try {
                showManager.getAdapter(fillInfo.adNetwork, fillInfo.adType) as? BannerAdapter
            } catch (e: TapsellException) {
                listener.onAdFailed(e.message.orEmpty())
                return
            }
            if (adapter != null) {
                val requestId = fillInfo.requestId
                // adOptions is null when the stored options are not banner options, and the
                // adapter receives that null.
                val adOptions = fillInfo.adOptions as? AdOptions.Banner
                // The callback gets the fill info, the listener and the report manager, so later
                // banner events can be tied to this fill.
                adapter.showAd(requestId, container, adOptions, activity, BannerAdCallback(fillInfo, listener, showManager.reportManager))
            }
        }
    }
}
