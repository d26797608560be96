/*
 * Defers a click dispatch. Invoking it only queues a ClickCallbackTask on cpuExecutor, so
 * the scheduling runs there rather than in the caller.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickCpuDispatcher(
    private val callback: CallbackDispatcher,
    private val ad: AdPages,
    private val click: Callback.Click
): () -> Unit {
    override fun invoke() {
        cpuExecutor(ClickCallbackTask(callback, ad, click))
    }
}
