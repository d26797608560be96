/*
 * ApplovinAppOpenAdapter.showAd sets this listener on the ad just before showing it, in place of
 * the load listener, so later SDK callbacks reach the mediation state listener.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

/**
 * Forwards show-time events on the cpu executor. Load results are handled by AppOpenLoadListener.
 */
class AppOpenStateListener(
    private val listener: AdapterAdStateListener.AppOpen
) : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // Nothing to do here
    }

    override fun onAdLoadFailed(ad: String, error: MaxError) {
        // Nothing to do here
    }

    override fun onAdDisplayed(ad: MaxAd) {
        cpuExecutor { listener.onAdImpression() }
    }

    override fun onAdHidden(ad: MaxAd) {
        // Every close is reported as UNKNOWN, because this listener cannot tell a finished ad from
        // a skipped one.
        cpuExecutor { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
    }

    override fun onAdClicked(ad: MaxAd) {
        cpuExecutor { listener.onAdClicked() }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // A display failure is reported through onAdFailed with the formatted error, not as a
        // close.
        cpuExecutor { listener.onAdFailed(formatError(error)) }
    }

}
