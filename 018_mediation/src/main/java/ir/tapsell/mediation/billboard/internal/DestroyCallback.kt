/*
 * When invoked, hands a SendCallbacksAction for the captured handler, ad data and callback to
 * cpuExecutor, so the send for the ad's id happens there rather than inside this call.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.AdCallbackHandler
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

class DestroyCallback(
    private val handler: AdCallbackHandler,
    private val component: BillboardAdData,
    private val callback: Callback
) : () -> Unit {
    override fun invoke() {
        cpuExecutor(SendCallbacksAction(handler, component, callback))
    }
}
