/*
 * Loads and shows Unity rewarded ads in the same way as the interstitial adapter, with its own
 * AdTypeStore tagged REWARDED. Each mediation request id gets a LoadAction on uiExecutor, and
 * showAd takes the stored value for an id and queues a ShowAction with the rewarded state
 * listener.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class UnityRewardedAdapter : RewardedAdapter() {

    private val adTypeStore = AdTypeStore(AdType.REWARDED)


    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // With three request ids, three LoadActions are queued for the same zoneId; with none,
        // nothing happens here.
        request.mediationRequestIds.forEach {
            uiExecutor(
                LoadAction(
                    listener,
                    adTypeStore,
                    request.zoneId,
                    it
                )
            )
        }
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded,
    ) {
        // The lookup runs on the calling thread before any work is queued, so a missing id throws
        // AdNotFoundException right away.
        with(adTypeStore.banners[id]) {
            if (this != null) {
                uiExecutor(
                    ShowAction(
                        activity,
                        this,
                        listener,
                        adTypeStore
                    )
                )
            } else {
                throw AdNotFoundException(AdNetwork.Name.UnityAds, adTypeStore.type, id)
            }
        }
    }
}
