/*
 * Shows a filled banner ad in a container the caller supplies, ignoring the canceled flag. The
 * container is expected to be empty, so any existing children trigger a warning and are removed.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdState
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.uiExecutor

internal class BannerShowAction(
    private val manager: AdManager,
    private val adContainer: BannerContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: BannerAdListener
) : (Boolean) -> Unit {
    override fun invoke(canceled: Boolean) {
        if (adContainer.childCount > 0) {
            Log.w(
                LogTag.T_TAPSELL(),
                "Provided ad container cannot contain any child views. The views will be removed."
            )
            // The removal is handed to uiExecutor instead of running inline, so the view change
            // goes through that executor.
            uiExecutor(RemoveChildViews(adContainer))
        }
        // A missing ad or a non-banner adapter shows nothing. Options that are not banner options
        // are passed as null.
        manager.shower.findFilledAd(adId, listener)?.let { ad ->
            (manager.shower.findAdapterFor(ad.network, ad.adapterId) as? BannerAdapter)?.let {
                val adapter = it
                adapter.showAd(
                    ad.id,
                    adContainer,
                    ad.optionsId as? AdOptions.Banner,
                    activity,
                    BannerAdState(ad, listener, manager.shower.reportManager)
                )
            }
        }
    }
}
