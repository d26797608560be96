/*
 * Task that reports an interstitial as closed to the state listener, always with completion state
 * UNKNOWN.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class InterstitialClosedTask(private val listener: AdapterAdStateListener.Interstitial) :
    () -> Unit {
    override fun invoke() {
        listener.onAdClosed(AdShowCompletionState.UNKNOWN)
    }
}
