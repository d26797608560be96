/*
 * Wraps a click notification to the interstitial listener in a no-argument function, so an
 * executor can run it later.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdClickedAction(private val listener: AdapterAdStateListener.Interstitial) : () -> Unit {

    override fun invoke() {
        listener.onAdClicked()
    }
}
