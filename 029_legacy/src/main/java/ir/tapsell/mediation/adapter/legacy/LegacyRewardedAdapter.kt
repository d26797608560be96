/*
 * Adapts the legacy network's rewarded ads to the mediation RewardedAdapter contract. Loading and
 * showing both run as tasks on the UI executor, and they share one RewardedAdaptation whose ads
 * map is keyed by id. showAd only reads from that map, so an id must already be present there
 * before it can be shown.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.RewardedAdaptation
import ir.tapsell.mediation.adapter.legacy.adaptation.ShowRewardedAdTask
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

internal class LegacyRewardedAdapter(
    private val context: Context
) : RewardedAdapter() {

    /**
     * There is one adaptation per adapter. The provider keeps a single adapter, so all rewarded
     * requests and shows share this map.
     */
    private val adaptation = RewardedAdaptation(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation request id gets its own task, so a request with three ids starts three
        // loads for the same zone, and an empty list starts none. The activity is used when one is
        // given; otherwise the application context is used.
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor(
                RequestRewardedAdTask(
                    activity ?: context,
                    request.zoneId, adaptation, listener, mediationRequestId
                )
            )
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // A missing id throws AdNotFoundException straight to the caller instead of being reported
        // through the listener. A found entry is shown later on the UI executor.
        adaptation.ads[id]?.let { rewardedAdEntry ->
            uiExecutor(
                ShowRewardedAdTask(
                    activity, rewardedAdEntry, listener, adaptation
                )
            )
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, adaptation.adType, id)
    }

}
