/*
 * When invoked, sends the captured callback for the ad's id via AdCallbackHandler.sendCallback;
 * its body matches AdCallbackRunnable and SendCallbacksAction.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.AdCallbackHandler
import ir.tapsell.mediation.billboard.ad.callback.Callback

class RetrySendAction(
    private val handler: AdCallbackHandler,
    private val component: BillboardAdData,
    private val callback: Callback
) : () -> Unit {
    override fun invoke() {
        AdCallbackHandler.sendCallback(handler, component.adId, callback)
    }
}
