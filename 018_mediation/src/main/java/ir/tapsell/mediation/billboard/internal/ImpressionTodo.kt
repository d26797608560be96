/*
 * When invoked, hands a RetrySendAction for the captured handler, ad data and callback to
 * cpuExecutor, which then sends the callback for the ad's id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.AdCallbackHandler
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

class ImpressionTodo(
    private val handler: AdCallbackHandler,
    private val component: BillboardAdData,
    private val callback: Callback
) : () -> Unit {
    override fun invoke() {
        cpuExecutor(RetrySendAction(handler, component, callback))
    }
}
