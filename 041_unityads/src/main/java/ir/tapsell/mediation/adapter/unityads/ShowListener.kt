/*
 * Turns Unity show callbacks into events on the mediation listener, each delivered on the CPU
 * executor. Failure becomes onAdFailed with "NAME: message", start becomes an impression, and a
 * click becomes onAdClicked. Completion becomes onAdClosed, with Unity's COMPLETED or SKIPPED
 * mapped to the matching mediation completion state. Only a completed show whose listener is a
 * rewarded-video listener also grants the reward.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class ShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val manager: PlacementManager
) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        message: String?
    ) {
        cpuExecutor {
            listener.onAdFailed("${error.name}: $message")
        }
    }

    override fun onUnityAdsShowStart(placementId: String) {
        cpuExecutor { listener.onAdImpression() }
    }

    override fun onUnityAdsShowClick(placementId: String) {
        cpuExecutor { listener.onAdClicked() }
    }

    override fun onUnityAdsShowComplete(
        placementId: String,
        state: UnityAds.UnityAdsShowCompletionState
    ) {
        cpuExecutor {
            listener.onAdClosed(
                when (state) {
                    UnityAds.UnityAdsShowCompletionState.COMPLETED -> AdShowCompletionState.COMPLETED
                    UnityAds.UnityAdsShowCompletionState.SKIPPED -> AdShowCompletionState.SKIPPED
                }
            )
            // The reward comes after onAdClosed. A skipped rewarded video, or any interstitial
            // listener, closes without onRewarded.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED && listener is AdapterAdStateListener.RewardedVideo)
                listener.onRewarded()
        }
    }
}
