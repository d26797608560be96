/*
 * A function object that, when invoked, dispatches the stored click callback under the ad's id
 * through CallbackDispatcher.dispatchClick.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

class ClickCallbackTask(
    private val callback: CallbackDispatcher,
    private val ad: AdPages,
    private val click: Callback.Click
): () -> Unit {
    override fun invoke() {
        CallbackDispatcher.dispatchClick(callback, ad.adId, click)
    }
}
