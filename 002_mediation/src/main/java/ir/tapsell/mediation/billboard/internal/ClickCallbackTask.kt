/*
 * A function object that, when invoked, dispatches the stored click callback under the ad's id
 * through CallbackDispatcher.scheduleCallback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

internal class ClickCallbackTask(
    private val callback: CallbackDispatcher,
    private val ad: AdPages,
    private val click: Callback.Click
): () -> Unit {
    override fun invoke() {
        callback.scheduleCallback(ad.id, click)
    }
}
