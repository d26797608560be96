/*
 * When invoked, runs a block through cpuExecutor that reports the ad as closed to the closable
 * listener, with the completion state UNKNOWN rather than a known outcome.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class RewardedEventHandler(
    val listener: AdapterAdStateListener.ClosableAdStateListener,
) : () -> Unit {
    override fun invoke() {
        cpuExecutor {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }
}
