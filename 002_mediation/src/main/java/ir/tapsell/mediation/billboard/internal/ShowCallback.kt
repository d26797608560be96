/*
 * Tells a full-screen ad's mediation listener that the ad was closed, on the CPU executor. The
 * billboard does not tell a skipped show from a completed one, so the state is UNKNOWN.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ShowCallback(
    private val listener: AdapterAdStateListener.ClosableAdStateListener
) : () -> Unit {
    override fun invoke() {
        cpuExecutor { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
    }
}
