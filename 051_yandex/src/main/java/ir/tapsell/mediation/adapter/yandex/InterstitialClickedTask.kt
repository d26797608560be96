/*
 * Task that forwards a click to the interstitial state listener when run.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class InterstitialClickedTask(private val listener: AdapterAdStateListener.Interstitial) :
    () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
