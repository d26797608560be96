/*
 * Defers a failure dispatch. Invoking it only queues a FailureCallbackTask on cpuExecutor, so
 * the scheduling runs there rather than in the caller.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailureCpuDispatcher(
    private val callback: CallbackDispatcher,
    private val ad: AdPages,
    private val failure: Callback.Failure
): () -> Unit {
    override fun invoke() {
        cpuExecutor(FailureCallbackTask(callback, ad, failure))
    }
}
