/*
 * Wraps a Unity Ads load as a no-argument function, so the request runs only when invoked, with
 * results reported through UnityLoadListener under adUnitId.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.UnityAds
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class LoadRequestAction(
    private val listener: AdNetworkRequestListener,
    private val registry: AdTypeState,
    private val placementId: String,
    private val adUnitId: String,
) : () -> Unit {

    override fun invoke() {
        UnityAds.load(placementId, UnityLoadListener(registry, adUnitId, listener))
    }
}
