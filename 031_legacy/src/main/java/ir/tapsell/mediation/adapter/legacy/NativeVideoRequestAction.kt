/*
 * Wraps a native video request as a no-argument function so it can be run later. Invoking it asks
 * TapsellNativeManager for a video ad for the zone, with an empty parameter map. The outcome goes
 * through a NativeVideoRequestListener built from the stored listener, id, provider and zone.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeVideoRequestListener
import ir.tapsell.sdk.nativeads.TapsellNativeManager

class NativeVideoRequestAction(
    private val context: Context,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener,
    private val mediationId: String,
    private val provider: NativeVideoProvider
) : () -> Unit {
    override fun invoke() {
        TapsellNativeManager.getNativeVideoAd(
            context,
            zoneId,
            HashMap(),
            NativeVideoRequestListener(listener, mediationId, provider, zoneId)
        )
    }
}
