/*
 * A deferred call that passes a show failure message unchanged to the interstitial listener's
 * onAdFailed.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdFailedAction(private val listener: AdapterAdStateListener.Interstitial, private val message: String) :
    () -> Unit {

    override fun invoke() {
        listener.onAdFailed(message)
    }
}
