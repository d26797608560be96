/*
 * When invoked, hands cpuExecutor a block that tells the rewarded-ad listener the reward was
 * earned.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class CompletedEventHandler(
    val listener: AdapterAdStateListener.Rewarded
) : () -> Unit {
    override fun invoke() {
        cpuExecutor {
            listener.onRewarded()
        }
    }
}
