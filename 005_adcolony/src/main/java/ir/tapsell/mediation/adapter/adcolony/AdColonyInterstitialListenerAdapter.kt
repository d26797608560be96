/*
 * Forwards AdColony interstitial callbacks to a mediation ClosableAdStateListener, each posted
 * through cpuExecutor. A click becomes onAdClicked, opening counts as the impression, and closing
 * is reported with an UNKNOWN completion state.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener.ClosableAdStateListener

class AdColonyInterstitialListenerAdapter(val listener: ClosableAdStateListener) : AdColonyInterstitialListener() {

    override fun onClicked(ad: AdColonyInterstitial) {
        cpuExecutor { listener.onAdClicked() }
    }

    override fun onClosed(ad: AdColonyInterstitial) {
        cpuExecutor { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
    }

    override fun onOpened(ad: AdColonyInterstitial) {
        cpuExecutor { listener.onAdImpression() }
    }

    /**
     * A fill is not forwarded from here.
     */
    override fun onRequestFilled(ad: AdColonyInterstitial) {
    }

}
