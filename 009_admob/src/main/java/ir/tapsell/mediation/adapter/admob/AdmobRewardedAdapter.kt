/*
 * Loads AdMob rewarded ads and shows them later by mediation request id. requestNewAd starts one
 * load per id on the UI executor, each with a RewardedLoadCallback bound to that id. A loaded ad
 * becomes showable only once it is stored in pendingAds. showAd looks the ad up, then shows it on
 * the UI thread with paid-event, full-screen and reward callbacks wired to the listener.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

internal class AdmobRewardedAdapter(
        internal val adRequestStateAdapter: AdResponseMapper,
        private val context: Context
) : RewardedAdapter() {

    /**
     * Rewarded ads by mediation request id; filled by RewardedLoadedAction and read by showAd.
     */
    internal val pendingAds: MutableMap<String, RewardedAd> = mutableMapOf()

    override fun requestNewAd(request: AdapterRequest.Rewarded,
                              activity: Activity?,
                              listener: AdNetworkRequestListener) {
        // Each id gets its own load, so a request carrying three ids issues three loads for the
        // same zone.
        request.mediationRequestIds.forEach {
            uiExecutor {
                RewardedAd.load(
                        activity ?: context,
                        request.zoneId,
                        AdRequest.Builder().build(),
                        RewardedLoadCallback(this@AdmobRewardedAdapter,
                                it,
                                listener
                        )
                )
            }
        }
    }

    override fun showAd(id: String,
                        ad: AdOptions.Rewarded?,
                        activity: Activity,
                        listener: AdapterAdStateListener.Rewarded) {
        // The lookup runs on the caller's thread, so an unknown id throws before anything is
        // posted to the UI executor.
        val rewardedAd = pendingAds[id]
                ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.REWARDED, id)
        uiExecutor { show(rewardedAd, listener, activity) }
    }

    private fun show(rewardedAd: RewardedAd,
                     listener: AdapterAdStateListener.Rewarded,
                     activity: Activity) {
        // Both callbacks are set before show so events raised during display reach the listener.
        rewardedAd.setOnPaidEventListener(PaidEventForwarder(listener))
        rewardedAd.fullScreenContentCallback = FullScreenCallback(listener)
        rewardedAd.show(activity) { rewardItem ->
            onUserEarnedReward(listener, rewardItem)
        }
    }

    private fun onUserEarnedReward(listener: AdapterAdStateListener.Rewarded,
                                   rewardItem: RewardItem) {
        // Only the fact of the reward is forwarded; the reward item's contents are not passed on.
        cpuExecutor { listener.onRewarded() }
    }

}
