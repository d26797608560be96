/*
 * A function object that reports a closed rewarded ad to the listener, always with an UNKNOWN
 * completion state.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NotifyAdClosedTask(
    private val listener: AdapterAdStateListener.Rewarded
) : () -> Unit {

    override fun invoke() = listener.onAdClosed(AdShowCompletionState.UNKNOWN)

}
