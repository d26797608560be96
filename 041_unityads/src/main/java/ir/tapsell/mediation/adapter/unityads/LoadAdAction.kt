/*
 * When invoked, starts a Unity Ads load for the zone and sends the outcome to a LoadListener that
 * is built around one mediation request id.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.UnityAds
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class LoadAdAction(
    private val zoneId: String,
    private val manager: PlacementManager,
    private val placementId: String,
    private val listener: AdNetworkRequestListener,
) : () -> Unit {
    override fun invoke() {
        // The request id is passed into LoadListener's key position, so a successful load is
        // stored under that id, which is the id show() later looks up.
        UnityAds.load(
            zoneId,
            LoadListener(manager, placementId, listener)
        )
    }
}
