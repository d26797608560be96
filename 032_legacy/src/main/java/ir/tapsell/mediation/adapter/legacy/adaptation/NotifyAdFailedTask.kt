/*
 * Task that passes the show failure message to the ad-state listener when it is invoked.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class NotifyAdFailedTask(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed(message)
    }
}
