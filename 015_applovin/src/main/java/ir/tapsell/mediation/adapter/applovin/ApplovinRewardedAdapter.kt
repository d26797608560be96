/*
 * Loads and shows AppLovin MAX rewarded ads for the mediation layer. requestNewAd starts one load
 * for each mediation request id on the UI thread and attaches ApplovinRewardedAdListener, which
 * stores each loaded ad in rewardedAds under its id. showAd takes the ad out of that map, then
 * attaches the show-time state and revenue listeners and shows it. So showAd only works for an id
 * whose load has already succeeded and has not yet been shown.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

internal class ApplovinRewardedAdapter(
    internal val infoAdapter: ApplovinInfoAdapter,
) : RewardedAdapter() {
    /**
     * Holds loaded ads by mediation request id. Entries are added in
     * ApplovinRewardedAdListener.onAdLoaded and removed by showAd.
     */
    internal val rewardedAds = LinkedHashMap<String, MaxRewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Without an Activity nothing is loaded and each id fails at once with an empty waterfall;
        // for example, a request with three ids gets three onFailure calls.
        if (activity == null) {
            request.mediationRequestIds.forEach { id ->
                listener.onFailure(
                    id,
                    "Activity instance is required for loading $type ads.",
                    emptyList(),
                )
            }
        } else {
            request.mediationRequestIds.forEach { id ->
                uiExecutor {
                    // Every id uses request.zoneId as the AppLovin ad unit id.
                    val rewardedAd =
                        MaxRewardedAd.getInstance(
                            request.zoneId,
                            activity,
                        )
                    // The listener carries this id, so the load result is stored and reported
                    // under the right mediation request.
                    rewardedAd.setListener(
                        ApplovinRewardedAdListener(
                            adapter = this,
                            mediationRequestId = id,
                            rewardedAd = rewardedAd,
                            requestListener = listener,
                        ),
                    )
                    rewardedAd.loadAd()
                }
            }
        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        // remove, not get, so an ad can be shown once only. An id that never loaded, failed to
        // load or was already shown throws AdNotFoundException at once, before any UI work is
        // queued.
        rewardedAds.remove(id)?.let { ad ->
            uiExecutor {
                // Replacing the load listener sends all later SDK callbacks to the show-time
                // listener. Setting the revenue listener before showAd lets paid events during
                // display be reported.
                ad.setListener(ApplovinRewardedStateListener(listener))
                ad.setRevenueListener(ApplovinRevenueListener(listener))
                ad.showAd()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id)
    }
}
