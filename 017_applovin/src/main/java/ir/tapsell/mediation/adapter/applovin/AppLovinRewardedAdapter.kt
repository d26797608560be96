/*
 * Loads and shows AppLovin MAX rewarded ads for the mediation layer. requestNewAd starts one MAX
 * load per mediation request id on the UI executor, giving each ad an AppLovinRewardedLoadListener
 * that holds this adapter. showAd later finds the ad in the ads map by that id, sets display and
 * revenue listeners and shows it. Loading needs an Activity, so without one every request fails at
 * once.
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

class AppLovinRewardedAdapter(val infoAdapter: AppLovinInfoAdapter) : RewardedAdapter() {

    /**
     * Keyed by mediation request id; showAd reads it, and a missing entry ends in
     * AdNotFoundException.
     */
    val ads = mutableMapOf<String, MaxRewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        if (activity == null) {
            request.mediationRequestIds.forEach { mediationRequestId ->
                listener.onFailure(
                    mediationRequestId,
                    "Activity instance is needed for loading $type ads.",
                    emptyList(),
                )
            }
            return
        }

        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                MaxRewardedAd.getInstance(request.zoneId, activity).apply {
                    setListener(AppLovinRewardedLoadListener(this@AppLovinRewardedAdapter, mediationRequestId, this, listener))
                    loadAd()
                }
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // apply returns the ad itself, so the throw below runs only when no ad is stored for id.
        ads[id]?.apply {
            uiExecutor {
                // Replaces the load listener set in requestNewAd, so display events now go to the
                // show-time listener.
                setListener(AppLovinRewardedListener(listener))
                setRevenueListener(AppLovinRewardRevenueListener(listener))
                showAd()
            }
        } ?: throw AdNotFoundException(
            adNetworkName = AdNetwork.Name.Applovin,
            adType = type,
            mediationRequestId = id,
        )
    }
}
