/*
 * Receives the Unity Ads load result for one request and reports it to the mediation listener on
 * the CPU executor.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class UnityLoadListener(
    private val adapter: AdTypeStore,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : IUnityAdsLoadListener {
    override fun onUnityAdsAdLoaded(placementId: String) {
        cpuExecutor {
            // Stored before onSuccess so the placement is already recorded under the request id
            // when the success is handled.
            adapter.banners[requestId] = placementId
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String,
        error: UnityAds.UnityAdsLoadError,
        msg: String?
    ) {
        cpuExecutor {
            listener.onFailure(requestId, "${error.name}: $msg", emptyList())
        }
    }
}
