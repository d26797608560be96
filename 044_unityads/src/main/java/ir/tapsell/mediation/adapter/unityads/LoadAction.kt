/*
 * Wraps one Unity Ads load of a placement as a no-argument function; the outcome for the given
 * request id is reported through a UnityLoadListener.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.UnityAds
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class LoadAction(
    private val listener: AdNetworkRequestListener,
    private val adapter: AdTypeStore,
    private val placementId: String,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        UnityAds.load(
            placementId,
            UnityLoadListener(adapter, requestId, listener)
        )
    }
}
