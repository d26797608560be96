/*
 * Loads and shows Mintegral rewarded videos with one MBRewardVideoHandler per mediation request
 * id. requestNewAd creates and loads each handler on the UI thread, with RewardedLoadCallback
 * attached. showAd needs an entry for the id in rewardedHandlers; it swaps in RewardedShowCallback
 * and then calls show.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.out.MBRewardVideoHandler
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

internal class MintegralRewardedAdapter(
    private val infoAdapter: MintegralInfoAdapter,
    private val context: Context
) : RewardedAdapter() {

    /**
     * Keyed by mediation request id. showAd reads from it but never removes entries.
     */
    val rewardedHandlers = mutableMapOf<String, MBRewardVideoHandler>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {

        // A null result means the zone id could not be parsed, and every request id then fails
        // with the same error.
        val zones = infoAdapter.parseZoneId(request.zoneId)

        if (zones != null)
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor {
                    // Uses the activity when one is given and falls back to the constructor's
                    // context otherwise.
                    val ctx = activity ?: context

                    val handler =
                        MBRewardVideoHandler(ctx, zones.placementId, zones.unitId)
                    handler.setRewardVideoListener(
                        RewardedLoadCallback(
                            this@MintegralRewardedAdapter,
                            requestId,
                            handler,
                            listener
                        )
                    )
                    handler.load()
                }
            }
        else {
            val error = infoAdapter.parseErrorMessage(request.zoneId)
            request.mediationRequestIds.forEach { requestId ->
                listener.onFailure(requestId, error, emptyList())
            }
        }
    }

    override fun showAd(
        id: String,
        rewarded: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // Throws before anything is posted to the UI thread if the id was never stored.
        val handler =
            rewardedHandlers[id] ?: throw AdNotFoundException(
                AdNetwork.Name.Mintegral,
                type,
                id
            )

        uiExecutor {
            // The load listener is replaced before show, so show-phase events go to
            // RewardedShowCallback.
            handler.setRewardVideoListener(
                RewardedShowCallback(
                    listener,
                    this@MintegralRewardedAdapter
                )
            )
            handler.show()
        }
    }
}
