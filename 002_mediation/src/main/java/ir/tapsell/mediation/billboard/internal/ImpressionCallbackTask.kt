/*
 * A function object that, when invoked, dispatches the stored impression callback under the ad's
 * id through CallbackDispatcher.scheduleCallback, on whichever thread invokes it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

internal class ImpressionCallbackTask(
    private val callback: CallbackDispatcher,
    private val ad: AdPages,
    private val impression: Callback.Impression
): () -> Unit {
    override fun invoke() {
        callback.scheduleCallback(ad.id, impression)
    }
}
