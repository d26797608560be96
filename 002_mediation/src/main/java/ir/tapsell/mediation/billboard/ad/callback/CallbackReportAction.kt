/*
 * A no-argument function that, when invoked, passes the slot's itemId and optional callback to
 * owner.report.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.AdItem

class CallbackReportAction(
    private val owner: CallbackReporter,
    private val slot: AdItem,
    private val callback: Callback?
) : () -> Unit {

    override fun invoke() {
        owner.report(slot.itemId, callback)
    }
}
