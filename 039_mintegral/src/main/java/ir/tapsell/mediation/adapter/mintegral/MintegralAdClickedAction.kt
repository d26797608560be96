/*
 * Forwards a click on a shown rewarded ad to the rewarded ad state listener when this action is
 * run as a task.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class MintegralAdClickedAction(
    private val listener: AdapterAdStateListener.Rewarded,
) : () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
