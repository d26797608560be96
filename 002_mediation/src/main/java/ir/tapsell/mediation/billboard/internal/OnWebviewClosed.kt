/*
 * Task run when the page asks to close: it logs a trace and then calls the bridge's
 * WebCloseHandler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.log.Tlog

class OnWebviewClosed(private val jsInterface: WebviewJsInterface) : () -> Unit {

    override fun invoke() {
        Tlog.trace(BillboardLogTags.billboardTag, BillboardLogTags.webviewTag, "Webview was closed successfully.")
        jsInterface.onClose()
    }

}
