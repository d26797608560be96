/*
 * Shows a stored rewarded ad on the activity when invoked, and ignores its Boolean argument. The
 * debouncer's show handler returns the ad's fill info, and its network and type select a
 * RewardedAdapter. That adapter shows the ad with a listener that reports through the report
 * manager.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

internal class RewardedShowCallback(
    private val holder: AdShowDebouncer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Rewarded
): (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        val manager = holder.showHandler
        val info = manager.showAd(listener, adId)
        val adapter = info?.let {
            manager.getAdapter(info.adNetwork, info.type) as? RewardedAdapter
        }
        // The ad is skipped when info or a rewarded adapter is missing; a non-null adapter implies
        // non-null info, so the !! cannot throw.
        adapter?.showAd(
            info!!.requestId,
            info.options as? AdOptions.Rewarded,
            activity,
            BaseAdapterListener.RewardedAdapterListener(
                info,
                listener,
                manager.reportManager
            )
        )
    }
}
