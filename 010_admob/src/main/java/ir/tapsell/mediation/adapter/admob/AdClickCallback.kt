/*
 * Turns each Boolean callback into one click report to the listener, whatever value arrives.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AdClickCallback(private val listener: AdapterAdStateListener) : (Boolean) -> Unit {

    override fun invoke(triggered: Boolean) {
        listener.onAdClicked()
    }
}
