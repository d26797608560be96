/*
 * Forwards show-time events of a loaded AdColony interstitial to the mediation state listener,
 * each on the CPU executor; it is attached just before show, while load results go through the
 * request listener.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AdcolonyInterstitialAdListener(
        private val stateListener: AdapterAdStateListener.ClosableAdStateListener
) : AdColonyInterstitialListener() {
    override fun onClicked(ad: AdColonyInterstitial) {
        cpuExecutor {
            stateListener.onAdClicked()
        }
    }

    /**
     * The close callback gives no completion result, so UNKNOWN is reported.
     */
    override fun onClosed(ad: AdColonyInterstitial) {
        cpuExecutor {
            stateListener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }

    /**
     * Opening the ad is what counts as an impression.
     */
    override fun onOpened(ad: AdColonyInterstitial) {
        cpuExecutor {
            stateListener.onAdImpression()
        }
    }

    override fun onRequestFilled(ad: AdColonyInterstitial) {
        // Loading is reported by AdcolonyInterstitialRequestListener
    }

}
