/*
 * Loads one Mintegral interstitial for a single mediation request. It builds a new handler from
 * the zone's placement and unit ids, attaches a load listener bound to this request id, and then
 * starts loading.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class LoadInterstitialAction(
    private val activity: Activity?,
    private val adapter: MintegralInterstitialAdapter,
    private val zoneInfo: MintegralZoneInfo,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        // Without an activity the adapter's own context is used
        val context = activity ?: adapter.context
        // A fresh handler is built for each request, so each mediation request id gets its own
        // handler.
        val handler = MBNewInterstitialHandler(context, zoneInfo.placementId, zoneInfo.unitId)
        // The listener is attached before load() is called, so it is already in place when loading
        // starts.
        handler.setInterstitialVideoListener(
            InterstitialListenerImpl(
                adapter,
                mediationRequestId,
                handler,
                listener
            )
        )
        handler.load()
    }
}
