/*
 * Turns Unity Ads show callbacks for one displayed ad into calls on a closable ad-state listener,
 * each run on the CPU executor. Start becomes an impression and click a click. A failure becomes
 * onAdFailed with the error name and message, and completion becomes onAdClosed with the matching
 * completion state.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class UnityShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adapter: AdTypeStore
) : IUnityAdsShowListener {
    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        msg: String?
    ) {
        cpuExecutor {
            listener.onAdFailed(
                "${error.name}: $msg"
            )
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
            adapter.apply {
                listener.onAdClosed(
                    when (state) {
                        UnityAds.UnityAdsShowCompletionState.COMPLETED ->
                            AdShowCompletionState.COMPLETED
                        UnityAds.UnityAdsShowCompletionState.SKIPPED ->
                            AdShowCompletionState.SKIPPED
                    }
                )
                // The reward comes after the close, and only for a completed show on a rewarded
                // listener; a skipped show or any other listener type gets none.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED && listener is AdapterAdStateListener.Rewarded)
                    listener.onRewarded()
            }
        }
    }
}
