/*
 * Shows a filled rewarded ad when triggered: the fill is claimed once, the RewardedAdapter for its
 * network is found, and RewardedAdState carries listener and ReportManager callbacks for this
 * fill.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdState

internal class RewardedShowAction(
    private val courier: ShowCourier,
    private val adId: String,
    private val activity: Activity,
    private val listener: RewardedAdStateListener,
) : (Boolean) -> Unit {

    override fun invoke(trigger: Boolean) {
        val showHandler = courier.showHandler
        val adFillInfo = showHandler.claimAdInfo(adId, listener) ?: return
        val adapter = showHandler.adapterFor(adFillInfo.adNetwork, adFillInfo.type)
            // If the registered adapter is not a RewardedAdapter, the action returns without a
            // callback, yet the ad stays marked as shown.
            as? RewardedAdapter ?: return
        val adOptions = adFillInfo.options as? AdOptions.Rewarded
        adapter.showAd(
            adFillInfo.id,
            adOptions,
            activity,
            RewardedAdState(adFillInfo, listener, showHandler.reportManager)
        )
    }
}
