/*
 * Running the task forwards the reward notification to the rewarded listener through cpuExecutor.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class RewardedDispatchTask(private val rewarded: AdapterAdStateListener.Rewarded) : () -> Unit {

    override fun invoke() {
        cpuExecutor { rewarded.onRewarded() }
    }
}
