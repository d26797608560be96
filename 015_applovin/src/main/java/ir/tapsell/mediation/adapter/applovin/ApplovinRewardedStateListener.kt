/*
 * Forwards a shown rewarded ad's SDK callbacks to the mediation's rewarded state listener, each on
 * cpuExecutor. Display maps to an impression, a click to a click, and hiding to a close. A display
 * failure becomes onAdFailed, and a granted reward becomes onRewarded. Load callbacks are empty,
 * because showAd attaches this listener only after the ad has loaded.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ApplovinRewardedStateListener(
    private val stateListener: AdapterAdStateListener.Rewarded,
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {
        cpuExecutor { stateListener.onAdImpression() }
    }

    override fun onAdHidden(ad: MaxAd) {
        // The close is always reported with UNKNOWN completion; whether the user earned the reward
        // arrives separately through onUserRewarded.
        cpuExecutor { stateListener.onAdClosed(AdShowCompletionState.UNKNOWN) }
    }

    override fun onAdClicked(ad: MaxAd) {
        cpuExecutor { stateListener.onAdClicked() }
    }

    override fun onAdLoadFailed(
        ad: String,
        error: MaxError,
    ) {}

    override fun onAdDisplayFailed(
        ad: MaxAd,
        error: MaxError,
    ) {
        // The failure reaches the state listener as the result of formatError(error).
        cpuExecutor { stateListener.onAdFailed(formatError(error)) }
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoStarted(ad: MaxAd) {}

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoCompleted(ad: MaxAd) {}

    override fun onUserRewarded(
        ad: MaxAd,
        reward: MaxReward,
    ) {
        cpuExecutor { stateListener.onRewarded() }
    }
}
