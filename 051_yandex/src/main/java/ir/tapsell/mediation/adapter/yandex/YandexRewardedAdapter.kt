/*
 * The rewarded counterpart of the app-open adapter. requestNewAd schedules a RewardedLoadTask on
 * the UI executor for each mediation request id, and showAd looks up loadedAds by id and schedules
 * a RewardedShowTask, or throws AdNotFoundException. The load and show work lives in those tasks,
 * which receive this adapter and reach its infoAdapter, context and loadedAds through it.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context

import com.yandex.mobile.ads.rewarded.RewardedAd

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class YandexRewardedAdapter(
    internal val infoAdapter: InfoAdapter,
    internal val context: Context
) : RewardedAdapter() {
    /**
     * Keyed by mediation request id and read by showAd; nothing in this class writes to it.
     */
    internal val loadedAds: MutableMap<String, RewardedAd> = mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each id gets its own task carrying the whole request, so a request with ids a and b
        // schedules two loads.
        request.mediationRequestIds.forEach {
            uiExecutor(RewardedLoadTask(activity, this, request, it, listener))
        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // A missing id throws synchronously on the caller's thread; nothing is scheduled then.
        loadedAds[id]?.let { rewardedAd ->
            uiExecutor(RewardedShowTask(rewardedAd, activity, listener, this))
        } ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
    }
}
