/*
 * Serves interstitial ads from Mintegral. requestNewAd parses the zone id and schedules one load
 * per mediation request id on the UI executor. showAd takes a loaded handler out of handlers and
 * schedules its display. The handlers map, keyed by mediation request id, links a finished load to
 * a later show; this class only removes entries from it.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class MintegralInterstitialAdapter(
    val infoAdapter: MintegralInfoAdapter,
    val context: Context
) : InterstitialAdapter() {

    /**
     * Holds loaded handlers keyed by mediation request id. Because showAd removes the entry it
     * uses, each loaded ad can be shown at most once.
     */
    val handlers: MutableMap<String, MBNewInterstitialHandler> = mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        val zoneId = request.zoneId
        // One parsed zone serves every request id. For example, two ids schedule two separate
        // LoadInterstitialAction runs, each with its own handler.
        infoAdapter.parseZoneId(zoneId)?.let {
            for (mediationRequestId in request.mediationRequestIds) {
                uiExecutor(
                    LoadInterstitialAction(
                        activity,
                        this,
                        it,
                        mediationRequestId,
                        listener
                    )
                )
            }
        } ?: run {
            // When the zone id cannot be parsed, every request id fails at once with the same
            // message, and no load is scheduled.
            val message = infoAdapter.parseErrorMessage(zoneId)
            for (mediationRequestId in request.mediationRequestIds) {
                listener.onFailure(mediationRequestId, message, emptyList())
            }
        }

    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // The entry is removed rather than read, so a second show for the same id throws
        // AdNotFoundException.
        val handler = handlers.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Mintegral,
            type,
            id
        )
        uiExecutor(ShowInterstitialAction(handler, listener, this))
    }
}
