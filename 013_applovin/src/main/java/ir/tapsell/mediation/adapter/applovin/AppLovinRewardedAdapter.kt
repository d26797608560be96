/*
 * Loads and shows AppLovin rewarded ads for the mediation layer. requestNewAd starts one load per
 * mediation request id on the UI executor and attaches a RewardedAdListener. On success, that
 * listener stores the loaded ad in rewardedAds, keyed by that request id. showAd later takes the
 * ad out of the map, attaches the show-time state and revenue listeners, and displays it, so each
 * loaded ad can be shown only once.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import android.content.Context
import com.applovin.mediation.ads.MaxRewardedAd
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class AppLovinRewardedAdapter(
    val infoAdapter: WaterfallMapper,
    private val context: Context,
) : RewardedAdapter() {
    /**
     * Loaded ads, keyed by mediation request id. RewardedAdListener fills this after a load
     * succeeds, and showAd empties it.
     */
    val rewardedAds = mutableMapOf<String, MaxRewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {

        request.mediationRequestIds
            .forEach {
                uiExecutor {
                    val zoneId = request.zoneId
                    // The given activity is used when present; otherwise the adapter's stored
                    // context is used.
                    val rewardedAd = MaxRewardedAd.getInstance(zoneId, activity ?: context)
                    rewardedAd.setListener(RewardedAdListener(this, it, rewardedAd, listener))
                    rewardedAd.loadAd()
                }
            }
    }

    override fun showAd(
        id: String,
        rewarded: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        // The ad is removed before it is shown, so a second showAd with the same id throws
        // AdNotFoundException.
        val rewardedAd = rewardedAds.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Applovin,
            type,
            id
        )


        uiExecutor {
            // This replaces the load-time RewardedAdListener, so display events now reach the show
            // listener.
            rewardedAd.setListener(ApplovinRewardedStateListener(listener))
            rewardedAd.setRevenueListener(AdRevenueListener(listener))
            rewardedAd.showAd(activity)
        }
    }


}
