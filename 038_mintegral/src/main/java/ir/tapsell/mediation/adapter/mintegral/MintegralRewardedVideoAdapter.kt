/*
 * Loads and shows rewarded video ads through SDK handlers, one per mediation request id.
 * requestNewAd looks up the zone's placement and unit ids and creates a handler for each id. That
 * handler's load listener later stores it in handlers under the id. showAd removes the handler for
 * an id and plays it with a show listener, so each loaded ad can be shown only once.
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
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

internal class MintegralRewardedVideoAdapter(
        val infoAdapter: MintegralInfoAdapter,
        context: Context
) : RewardedVideoAdapter() {

    private val context: Context = context

    /**
     * Loaded handlers keyed by mediation request id. The load listener fills this map and showAd
     * empties it.
     */
    val handlers: MutableMap<String, MBRewardVideoHandler> = mutableMapOf()

    override fun requestNewAd(request: AdapterRequest.RewardedVideo, activity: Activity?, listener: AdNetworkRequestListener) {
        // If the zone has no info, every request id fails with the same message from infoAdapter.
        infoAdapter.getZoneInfo(request.zoneId)?.run {
            showValidRequest(request, this, listener, activity)
        } ?: run {
            val message = infoAdapter.getFailureMessage(request.zoneId)
            request.mediationRequestIds.forEach {
                listener.onFailure(it, message, emptyList())
            }
        }
    }

    private fun showValidRequest(request: AdapterRequest.RewardedVideo, validRequest: MintegralZoneInfo, listener: AdNetworkRequestListener, activity: Activity?) {
        request.mediationRequestIds.forEach {
            uiExecutor {
                // Uses the activity when one is given, otherwise the adapter's context.
                val appContext = activity ?: context
                MBRewardVideoHandler(appContext, validRequest.placementId, validRequest.unitId).apply {
                    setRewardVideoListener(MintegralRewardVideoLoadListener(this@MintegralRewardedVideoAdapter, it, this, listener))
                    load()
                }
            }
        }
    }

    override fun showAd(id: String, rewarded: AdOptions.RewardedVideo?, activity: Activity, listener: AdapterAdStateListener.RewardedVideo) {
        // Uses remove rather than get, so a second show for the same id throws
        // AdNotFoundException.
        val handler = handlers.remove(id)
        if (handler != null) {
            uiExecutor {
                handler.setRewardVideoListener(RewardVideoShowListener(listener, this))
                handler.show()
            }
        } else {
            throw AdNotFoundException(adNetwork = AdNetwork.Name.Mintegral, type = this.type, mediationRequestId = id)
        }
    }

}
