/*
 * Serves Mintegral rewarded ads to the mediation layer. requestNewAd parses the zone id once and
 * starts a separate load for each mediation request id on the UI thread. showAd takes a handler
 * out of the handlers map by id and shows it on the UI thread. Nothing in this class adds to the
 * map, and because showAd removes the entry, each handler can be shown at most once.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.out.MBRewardVideoHandler

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class MintegralRewardedAdapter(
    val infoAdapter: MintegralInfoAdapter,
    val context: Context,
) : RewardedAdapter() {

    /**
     * Handlers keyed by id for ads that are ready to show; showAd takes entries out of this map.
     */
    val handlers = mutableMapOf<String, MBRewardVideoHandler>()

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        val placementInfo = infoAdapter.parseZoneId(request.zoneId)
        // An unparsable zone id fails every mediation request id with the same message and starts
        // no load; for example, a request with ids a and b gets two onFailure calls.
        if (placementInfo == null) {
            val message = "Could not parse the provided zone id: ${request.zoneId}"
            request.mediationRequestIds.forEach { mediationId ->
                listener.onFailure(mediationId, message, emptyList())
            }
            return
        }

        // Each id gets its own loader and handler, so two ids in one request load two ads
        // independently.
        request.mediationRequestIds.forEach { mediationId ->
            uiExecutor {
                MintegralRewardVideoLoader(activity, this, placementInfo, mediationId, listener)()
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        // Removing the entry instead of reading it means a second showAd with the same id finds
        // nothing and throws.
        val handler = handlers.remove(id)
        if (handler != null) {
            uiExecutor {
                MintegralShowRewardVideoAction(handler, listener, this)()
            }
        } else {
            // This is thrown synchronously to the caller rather than reported through the
            // listener, and it happens when the id was never loaded or was already shown.
            throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
        }
    }

}
