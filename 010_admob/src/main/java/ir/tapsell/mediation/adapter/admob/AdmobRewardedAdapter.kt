/*
 * Loads and shows AdMob rewarded ads for the mediation layer. requestNewAd starts one AdMob load
 * per mediation request id on the UI executor and hands this adapter and the id to a load
 * callback. showAd then looks the ad up in loadedAds by that id, attaches listeners and shows it.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class AdmobRewardedAdapter(
    val adRequestStateAdapter: RequestStateAdapter,
    val context: Context
) :
    RewardedAdapter() {

    // Loaded ads keyed by mediation request id
    val loadedAds = LinkedHashMap<String, RewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Every id gets its own load of the same zoneId, so three ids start three separate loads.
        request.mediationRequestIds.forEach { mrid ->
            uiExecutor {
                // Falls back to the adapter's context when no activity is given, and each load
                // uses a fresh default AdRequest.
                RewardedAd.load(
                    activity ?: context,
                    request.zoneId,
                    AdRequest.Builder().build(),
                    AdmobRewardedLoadCallback(this, mrid, listener)
                )
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // An id with no entry throws AdNotFoundException before anything is scheduled.
        loadedAds[id]?.let { rewardedAd ->
            uiExecutor {
                rewardedAd.onPaidEventListener = AdmobPaidEventListener(listener)
                rewardedAd.fullScreenContentCallback = AdMobFullScreenCallback(listener)
                // The reward callback is moved onto the CPU executor before the listener hears of
                // it.
                rewardedAd.show(activity) {
                    cpuExecutor { listener.onRewarded() }
                }
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.REWARDED, id)
    }
}
