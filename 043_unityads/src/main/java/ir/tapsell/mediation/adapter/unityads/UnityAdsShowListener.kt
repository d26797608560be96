/*
 * Translates Unity Ads show callbacks into calls on a mediation ad-state listener, passing each
 * call through cpuExecutor instead of making it inside the callback. A failure becomes onAdFailed,
 * a start becomes an impression and a click becomes a click. A completion closes the ad, and for
 * rewarded listeners it also grants the reward.
 */
package ir.tapsell.mediation.adapter.unityads

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class UnityAdsShowListener(
    val listener: AdapterAdStateListener.ClosableAdStateListener,
    val loader: UnityFullscreenAdapter
) : IUnityAdsShowListener {

    override fun onUnityAdsShowFailure(
        placementId: String,
        error: UnityAds.UnityAdsShowError,
        s: String?
    ) {
        cpuExecutor {
            // The message joins the error name and the detail text, so an error X with a null
            // detail gives "X: null".
            listener.onAdFailed(error.name + ": $s")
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
            // onAdClosed runs first. The reward follows only for COMPLETED on a Rewarded listener,
            // so skipped or interstitial shows grant nothing.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                if (listener is AdapterAdStateListener.Rewarded) {
                    listener.onRewarded()
                }
            }
        }
    }
}
