/*
 * Relays AppLovin interstitial display events to the mediation state listener, running each one on
 * the CPU executor.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Forwards display, click, hide and display-failure events; load results are not reported through
 * this listener.
 */
internal class InterstitialAdListener(
    private val listener: AdapterAdStateListener.Interstitial,
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) = Unit

    override fun onAdLoadFailed(ad: String, error: MaxError) = Unit

    override fun onAdDisplayed(ad: MaxAd) {
        // Display is reported to the listener as the ad's impression.
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        // The completion state is always UNKNOWN, because the hide callback only receives the ad.
        cpuExecutor { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
    }

    override fun onAdClicked(ad: MaxAd) {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        cpuExecutor {
            // formatError converts the MaxError into the form that onAdFailed receives.
            listener.onAdFailed(formatError(error))
        }
    }
}
