/*
 * Wraps a rewarded-ad listener as a no-argument function that reports the reward on the CPU
 * executor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class RewardAction(
        private val listener: AdapterAdStateListener.Rewarded,
) : () -> Unit {
    override fun invoke() {
        cpuExecutor {
            listener.onRewarded()
        }
    }
}
