/*
 * Translates Unity Ads show callbacks into calls on the mediation layer's ad state listener, and
 * dispatches each one through cpuExecutor. A show start maps to an impression, a click maps to a
 * click, a failure maps to onAdFailed with "NAME: message" text, and a completion maps to a close.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class UnityShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val registry: AdTypeState,
) : IUnityAdsShowListener {

    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        message: String?
    ) {
        cpuExecutor {
            // A null message renders as the text null, giving "NAME: null".
            listener.onAdFailed("${error.name}: $message")
        }
    }

    override fun onUnityAdsShowStart(placementId: String) {
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onUnityAdsShowClick(placementId: String) {
        cpuExecutor {
            listener.onAdClicked()
        }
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
            // Only a completed view is rewarded, and only after the close is reported; a skipped
            // view or a non-rewarded listener gets just the close.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED &&
                listener is AdapterAdStateListener.Rewarded
            ) {
                listener.onRewarded()
            }
        }
    }
}
