/*
 * A function object that, when invoked, dispatches the stored failure callback under the ad's id
 * through CallbackDispatcher.dispatchFailure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

class FailureCallbackTask(
    private val callback: CallbackDispatcher,
    private val ad: AdPages,
    private val failure: Callback.Failure
): () -> Unit {
    override fun invoke() {
        CallbackDispatcher.dispatchFailure(callback, ad.adId, failure)
    }
}
