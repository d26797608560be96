/*
 * Relays MAX rewarded display events to a Tapsell rewarded state listener, each on the CPU
 * executor. Only reward, display, click and display failure are forwarded; load callbacks, video
 * start and complete, and hiding do nothing here, since loading reports through the listener set
 * before loadAd.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AppLovinRewardedListener(
    private val listener: AdapterAdStateListener.Rewarded,
) : MaxRewardedAdListener {

    override fun onAdLoaded(ad: MaxAd) {
    }

    override fun onAdLoadFailed(ad: String, error: MaxError) {
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoStarted(ad: MaxAd) {
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoCompleted(ad: MaxAd) {
    }

    /**
     * The reward arrives with a nullable ad and a MaxReward, neither of which is passed on; only
     * the fact of the reward is reported.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward) {
        cpuExecutor {
            listener.onRewarded()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdClicked(ad: MaxAd) {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        cpuExecutor {
            listener.onAdFailed(AppLovinErrorMapper.toAdError(error))
        }
    }
}
