package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Forwards only display, click and display-failure events; load results are not reported through
 * this listener.
 */
internal class InterstitialAdListener(
    private val listener: AdapterAdStateListener.Interstitial,
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) = Unit

    override fun onAdLoadFailed(ad: String, error: MaxError) = Unit

    override fun onAdDisplayed(ad: MaxAd) {
        // The impression is signalled when the ad is displayed, on the CPU executor.
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onAdHidden(ad: MaxAd) = Unit

    override fun onAdClicked(ad: MaxAd) {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        cpuExecutor {
            listener.onAdFailed(error.toAdapterError())
        }
    }
}
