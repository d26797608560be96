/*
 * Shows a rewarded ad once the courier runs this request. The mediator records the id as shown and
 * returns its fill info, then the adapter for that network and type shows the ad in the activity.
 * The adapter's listener feeds both the caller's listener and the report manager.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.listener.RewardedShowListener

internal class ShowRewardedAdRequest(
    private val courier: ShowCourier,
    private val adId: String,
    private val activity: Activity,
    private val rewardedListener: AdStateListener.Rewarded
) : (Boolean) -> Unit {
    override fun invoke(
        isFullyLoaded: Boolean
    ) {
        courier.mediator.run {
            // Null fill info means showAd already handled a repeated or unknown id, so nothing
            // more happens. If the adapter is not a RewardedAdapter, the as? cast gives null and
            // the show is skipped silently. Options of any other kind are passed as null.
            showAd(adId, rewardedListener)?.let { adFillInfo ->
                (getAdapter(adFillInfo.name, adFillInfo.type) as? RewardedAdapter)?.showAd(
                    adFillInfo.adId,
                    adFillInfo.options as? AdOptions.Rewarded,
                    activity,
                    RewardedShowListener(
                        adFillInfo,
                        rewardedListener,
                        reportManager
                    )
                )
            }
        }
    }
}
