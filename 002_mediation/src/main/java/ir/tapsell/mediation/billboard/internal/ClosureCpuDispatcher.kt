/*
 * Defers a closure dispatch. Invoking it only queues a ClosureCallbackTask on cpuExecutor, so
 * the scheduling runs there rather than in the caller.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosureCpuDispatcher(
    private val callback: CallbackDispatcher,
    private val ad: AdPages,
    private val closure: Callback.Closure
): () -> Unit {
    override fun invoke() {
        cpuExecutor(ClosureCallbackTask(callback, ad, closure))
    }
}
