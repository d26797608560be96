/*
 * Bridges the mediation rewarded-ad interface to the Tapsell SDK. Each request is split into one
 * load task per mediation request id, run on the UI executor, and every task gets the same adStore
 * that showAd later reads from. showAd finds the ad by the request id and shows it through
 * Tapsell, with FullScreenAdShowListener reporting the show events. A show call only works after a
 * load for that id has put an entry in the store.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdStore
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions

class LegacyRewardedAdapter(private val context: Context) : RewardedAdapter() {

    val adStore: FullScreenAdStore = FullScreenAdStore(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) = request.mediationRequestIds.forEach { mediationRequestId ->

        uiExecutor(
            RequestNewAdTask(
                context = activity ?: context,
                adStore = adStore,
                zoneId = request.zoneId,
                listener = listener,
                mediationRequestId = mediationRequestId
            )
        )
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        val adInfo = adStore.adInfoByRequestId[id]

        if (adInfo != null) {
            uiExecutor {
                Tapsell.showAd(
                    activity,
                    adInfo.zoneId,
                    adInfo.adId,
                    TapsellShowOptions(),
                    FullScreenAdShowListener(listener, adStore)
                )
            }
        } else {
            // An id with no stored entry, either never loaded or failed, makes the call throw at
            // once instead of reporting through the listener.
            throw AdNotFoundException(AdNetwork.Name.Legacy, adStore.adType, id)
        }
    }
}
