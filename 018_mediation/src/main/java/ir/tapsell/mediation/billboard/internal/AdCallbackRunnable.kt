/*
 * Deferred action that, when invoked, sends the captured callback for the stored ad's id through
 * AdCallbackHandler.sendCallback using the captured handler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.AdCallbackHandler
import ir.tapsell.mediation.billboard.ad.callback.Callback

class AdCallbackRunnable(
    private val handler: AdCallbackHandler,
    private val component: BillboardAdData,
    private val callback: Callback
) : () -> Unit {
    override fun invoke() {
        AdCallbackHandler.sendCallback(handler, component.adId, callback)
    }
}
