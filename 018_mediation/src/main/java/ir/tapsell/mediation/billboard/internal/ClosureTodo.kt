/*
 * When invoked, passes a new AdCallbackNotifyTask built from the captured handler, ad data and
 * callback to cpuExecutor instead of running it inside this call.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.AdCallbackHandler
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

class ClosureTodo(
    private val handler: AdCallbackHandler,
    private val component: BillboardAdData,
    private val callback: Callback
) : () -> Unit {
    override fun invoke() {
        cpuExecutor(AdCallbackNotifyTask(handler, component, callback))
    }
}
