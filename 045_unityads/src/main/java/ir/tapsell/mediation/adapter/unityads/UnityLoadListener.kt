/*
 * Reports the outcome of one Unity Ads load to the request listener, and records a loaded
 * placement in the shared AdTypeState before reporting success.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class UnityLoadListener(
    private val state: AdTypeState,
    private val placementId: String,
    private val listener: AdNetworkRequestListener,
) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        cpuExecutor {
            // The key is the constructor id, which LoadRequestAction passes as adUnitId, and the
            // value is the placement id that Unity reports.
            state.placements[this.placementId] = placementId
            listener.onSuccess(this.placementId, emptyList())
        }
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String,
        error: UnityAds.UnityAdsLoadError,
        message: String?
    ) {
        cpuExecutor {
            listener.onFailure(this.placementId, "${error.name}: $message", emptyList())
        }
    }
}
