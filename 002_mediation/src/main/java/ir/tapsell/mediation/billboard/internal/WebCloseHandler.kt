/*
 * Runs when a web ad's page asks to close: the element's ad is dismissed, as an element with a
 * Close click does.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog

class WebCloseHandler(private val element: AdElement) : () -> Unit {
    override fun invoke() {
        Tlog.trace(BillboardLogTags.billboardTag, LogTag.T_SHOW, "Triggering page dismiss")
        element.events.dismissRelay.accept(element.adId)
    }
}
