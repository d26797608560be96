/*
 * Creates one Mintegral rewarded video handler for a single mediation request and starts its load;
 * the rewarded adapter runs it on the UI thread. A fresh handler is built on every call, so each
 * request id gets its own handler and its own load listener.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.out.MBRewardVideoHandler

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class MintegralRewardVideoLoader(
    private val activity: Activity?,
    private val adapter: MintegralRewardedAdapter,
    private val zoneInfo: MintegralZoneInfo,
    private val requestId: String,
    private val listener: AdNetworkRequestListener,
) : () -> Unit {
    override fun invoke() {
        // fall back to the adapter's context when no activity is given
        val ctx: Context = activity ?: adapter.context

        val handler =
            MBRewardVideoHandler(ctx, zoneInfo.placementId, zoneInfo.unitId)
        // The listener is attached before load() is called so that the load callbacks reach it,
        // and it receives the handler so that the success path can tie this handler to the request
        // id.
        handler.setRewardVideoListener(
            MintegralRewardLoadListener(adapter, requestId, handler, listener)
        )

        handler.load()
    }

}
