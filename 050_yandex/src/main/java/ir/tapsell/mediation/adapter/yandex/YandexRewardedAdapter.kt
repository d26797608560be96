/*
 * Loads Yandex rewarded ads and shows them later by id. requestNewAd starts one loader per
 * mediation request id on the UI executor. YandexRewardedLoadListener stores each loaded ad in
 * rewardedAds under that id, and showAd looks it up there. So an ad can be shown only after its
 * load callback has run.
 */
package ir.tapsell.mediation.adapter.yandex

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class YandexRewardedAdapter(
    val infoAdapter: YandexInfoAdapter,
    val context: Context,
) : RewardedAdapter() {

    /**
     * Keyed by mediation request id; a second load for the same id replaces the earlier ad.
     */
    val rewardedAds = mutableMapOf<String, RewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        request.mediationRequestIds.forEach { adId ->
            uiExecutor {
                // Uses the adapter's context when no activity is given.
                val rewardedLoader = RewardedAdLoader(activity ?: context).apply {
                    setAdLoadListener(YandexRewardedLoadListener(this@YandexRewardedAdapter, adId, listener))
                }

                // Every request id loads the same zoneId, so two ids produce two separate loads of
                // one Yandex unit.
                val adRequestConfiguration = AdRequestConfiguration.Builder(request.zoneId).build()
                rewardedLoader.loadAd(adRequestConfiguration)
            }
        }
    }

    override fun showAd(id: String, config: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) {
        rewardedAds[id]?.apply {
            uiExecutor {
                setAdEventListener(YandexRewardedEventListener(listener, this@YandexRewardedAdapter))
                show(activity)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Yandex, type, id)
    }
}
