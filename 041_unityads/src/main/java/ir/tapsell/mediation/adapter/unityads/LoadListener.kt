/*
 * Handles Unity load callbacks on the CPU executor. A success records the loaded Unity placement
 * in the shared PlacementManager map under the request key and then reports success. A failure
 * reports the error with its text.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class LoadListener(
    private val manager: PlacementManager,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener
) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        cpuExecutor {
            // Stored before onSuccess so the entry already exists when success is reported; a
            // second load for the same key overwrites the earlier placement.
            manager.placements[zoneId] = placementId
            this.listener.onSuccess(zoneId, emptyList())
        }
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String,
        error: UnityAds.UnityAdsLoadError,
        message: String?
    ) {
        cpuExecutor {
            // The text comes out as "NAME: message", or "NAME: null" when Unity gives no message.
            listener.onFailure(zoneId, "${error.name}: $message", emptyList())
        }
    }
}
