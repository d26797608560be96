/*
 * Passes the SDK's show-failure message unchanged to the rewarded ad state listener when this
 * action is run as a task.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class MintegralAdFailAction(
    private val listener: AdapterAdStateListener.Rewarded,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed(message)
    }
}
