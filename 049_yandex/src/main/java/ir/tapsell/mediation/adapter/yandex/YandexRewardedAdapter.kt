/*
 * Loads and shows Yandex rewarded ads for the mediation layer. requestNewAd schedules one
 * LoadRewardedAdTask per mediation request id on the UI executor, handing it this adapter and the
 * request listener. showAd later finds a stored ad by id in adsById, attaches a
 * YandexRewardedEventListener and shows the ad on the UI executor.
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

class YandexRewardedAdapter(
    val infoAdapter: YandexInfoAdapter,
    private val context: Context,
) :
    RewardedAdapter() {
    /**
     * Ads keyed by request id; showAd reads from this map and throws AdNotFoundException for an id
     * with no entry.
     */
    val adsById = mutableMapOf<String, RewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        for (id in request.mediationRequestIds) {
            uiExecutor(LoadRewardedAdTask(activity, this, request, id, listener))
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        // The lookup runs on the calling thread, so a missing id fails right away instead of
        // inside the UI task.
        val ad = adsById[id] ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
        uiExecutor {
            // Setting the listener before show lets events raised while showing reach the
            // mediation listener.
            ad.setAdEventListener(YandexRewardedEventListener(listener, this))
            ad.show(activity)
        }
    }
}
