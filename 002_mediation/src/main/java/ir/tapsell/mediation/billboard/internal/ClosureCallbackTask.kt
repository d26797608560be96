/*
 * A function object that, when invoked, dispatches the stored closure callback under the ad's id
 * through CallbackDispatcher.dispatchClosure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

class ClosureCallbackTask(
    private val callback: CallbackDispatcher,
    private val ad: AdPages,
    private val closure: Callback.Closure
): () -> Unit {
    override fun invoke() {
        CallbackDispatcher.dispatchClosure(callback, ad.adId, closure)
    }
}
