/*
 * Handles Unity's load result for one fullscreen ad id on the CPU executor; on success it passes
 * the loaded placement id and the holder to a notifier.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class UnityLoadListener(
    private val holder: UnityFullscreenAdapter,
    private val adId: String,
    private val requestListener: AdNetworkRequestListener
) : IUnityAdsLoadListener {

    override fun onUnityAdsAdLoaded(placementId: String) {
        cpuExecutor(
            FullscreenUnityAdLoadedNotifier(
                holder,
                adId,
                placementId,
                requestListener
            )
        )
    }

    override fun onUnityAdsFailedToLoad(
        placementId: String,
        error: UnityAds.UnityAdsLoadError,
        message: String?
    ) {
        cpuExecutor {
            // A failure reports the ad id with the text "ERRORNAME: message", and an empty list is
            // passed as the third argument.
            requestListener.onFailure(
                adId,
                "${error.name}: $message",
                emptyList()
            )
        }
    }
}
