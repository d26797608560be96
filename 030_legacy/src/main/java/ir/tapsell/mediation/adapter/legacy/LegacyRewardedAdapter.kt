/*
 * Serves rewarded ads for the legacy network. A request fans out into one UI-thread request task
 * per mediation request id. Showing an ad looks up its stored entry in the shared adaptation and
 * then schedules a UI-thread show task. Both paths use the one adaptation instance, so an ad can
 * be shown only after its entry is present in adaptation.ads.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.RewardedAdaptation
import ir.tapsell.mediation.adapter.legacy.adaptation.RewardedShowTask
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

class LegacyRewardedAdapter(
    val context: Context
) : RewardedAdapter() {

    /**
     * The request and show tasks share this instance, and its ads map is what showAd reads.
     */
    val adaptation = RewardedAdaptation(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {

        request.mediationRequestIds.forEach { requestId ->
            uiExecutor(
                RewardedRequestTask(
                    context = activity ?: context,
                    zoneId = request.zoneId,
                    adaptation = adaptation,
                    listener = listener,
                    requestId = requestId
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
        // An unknown id throws AdNotFoundException right away, before any UI work is scheduled.
        val entry = adaptation.ads[id] as RewardedAdaptation.Entry?
            ?: throw AdNotFoundException(
                AdNetwork.Name.Legacy,
                adaptation.adType,
                id
            )

        uiExecutor(
            RewardedShowTask(
                activity = activity,
                entry = entry,
                listener = listener,
                adaptation = adaptation
            )
        )
    }

}
