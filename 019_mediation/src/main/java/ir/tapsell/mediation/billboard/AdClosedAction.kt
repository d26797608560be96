/*
 * Wraps a closable-ad listener as a no-argument function that reports a close with completion
 * state UNKNOWN on the CPU executor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdClosedAction(
        private val listener: AdapterAdStateListener.ClosableAdStateListener,
) : () -> Unit {
    override fun invoke() {
        cpuExecutor {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }
}
