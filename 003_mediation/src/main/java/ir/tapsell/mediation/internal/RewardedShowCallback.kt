/*
 * Shows a claimed rewarded fill. The RewardedAdapter of the fill's network gets the activity and a
 * listener that reports each event, the reward included, before passing it to stateListener; a
 * fill whose adapter is not a RewardedAdapter is not shown.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

internal class RewardedShowCallback(
        private val showCourier: ShowCourier,
        private val adId: String,
        private val activity: Activity,
        private val stateListener: AdStateListener.Rewarded
) : (AdFillInfo) -> Unit {

    override fun invoke(fillInfo: AdFillInfo) {
        val adShower = showCourier.showHandler
        (adShower.getAdapter(fillInfo.adNetwork, fillInfo.type) as? RewardedAdapter)?.showAd(
                fillInfo.requestId,
                fillInfo.options as? AdOptions.Rewarded,
                activity,
                BaseAdapterListener.RewardedAdapterListener(fillInfo, stateListener, adShower.reportManager)
        )
    }
}
