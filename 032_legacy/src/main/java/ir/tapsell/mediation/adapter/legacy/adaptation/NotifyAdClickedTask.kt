/*
 * Wraps the click notification as a () -> Unit task so that it can be passed to an executor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class NotifyAdClickedTask(private val listener: AdapterAdStateListener.ClosableAdStateListener) :
    () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
